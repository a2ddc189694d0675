package recordings;

/**
 * RecordingPlayerActivity.Companion. The player's shared helper is its static getApp, so the
 * companion holds no state.
 */
public final class RecordingPlayerCompanion {
}
