package app.zalleno.recording;

/**
 * SegmentWriter.Companion. SegmentWriter names its part files itself, so the companion holds no
 * state.
 */
public final class SegmentWriterCompanion {
}
