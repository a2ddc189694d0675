/*
 * A recordings-list row that wraps one recording and equals another row exactly when their
 * recordings are equal.
 */
package recordings;

import series.RecordingEntity;

/**
 * A recording's row in the recordings list. [item] is the name the key handler reads the
 * recording under.
 */
public final class OpenItemResult extends ActionResult {
    public final RecordingEntity recording;
    /**
     * The same reference as recording, set once in the constructor.
     */
    public final RecordingEntity item;

    public OpenItemResult(RecordingEntity recording) {
        this.recording = recording;
        this.item = recording;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof OpenItemResult && recording.equals(((OpenItemResult) other).recording));
    }

    @Override
    public final int hashCode() {
        // Matches equals, so rows hash by their recording alone.
        return recording.hashCode();
    }

    @Override
    public final String toString() {
        return "Recording(recording=" + recording + ")";
    }
}
