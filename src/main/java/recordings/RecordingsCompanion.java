package recordings;

/**
 * RecordingsActivity.Companion (MultiPartFileDataSource holds one as well). The activity's shared
 * helpers are its static methods, so the companion holds no state.
 */
public final class RecordingsCompanion {
}
