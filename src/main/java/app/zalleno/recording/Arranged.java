/*
 * Immutable value holding one planned recording window: an id, start and stop times as longs, a
 * status string and an optional reason. It supports value equality, hashing and a readable string
 * form.
 */
package app.zalleno.recording;

import app.util.RuntimeHelpers;

public final class Arranged {
    public final long id;
    public final String reason;
    public final long recStart;
    public final long recStop;
    public final String status;

    /**
     * Arguments come in the order id, start, stop, status, reason, which differs from the field
     * declaration order. Callers must pass the window times second and third.
     */
    public Arranged(long id, long recStart, long recStop, String status, String reason) {
        this.id = id;
        this.recStart = recStart;
        this.recStop = recStop;
        this.status = status;
        this.reason = reason;
    }

    /** The planned window under the names the planner (RecordingManager) reads. */
    public final long getStart() {
        return recStart;
    }

    public final long getStop() {
        return recStop;
    }

    /**
     * Two instances are equal only when all five fields match. status and reason are compared with
     * Intrinsics.areEqual, so two nulls count as equal.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Arranged)) {
            return false;
        }
        Arranged arranged = (Arranged) other;
        if (this.id != arranged.id) {
            return false;
        }
        if (this.recStart != arranged.recStart) {
            return false;
        }
        if (this.recStop != arranged.recStop) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.status, arranged.status)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.reason, arranged.reason);
    }

    public final int hashCode() {
        long arg0 = this.id;
        // Each long is folded to an int by xoring its high 32 bits into its low 32 bits. For
        // example, id 1 and id 4294967296 both give 1.
        int result = (int) (arg0 ^ (arg0 >>> 32));
        long arg02 = this.recStart;
        int result2 = (result * 31) + ((int) (arg02 ^ (arg02 >>> 32)));
        long arg03 = this.recStop;
        int result3 = RuntimeHelpers.hashCombine(
                ((result2 * 31) + ((int) (arg03 ^ (arg03 >>> 32)))) * 31,
                31,
                this.status);
        String str = this.reason;
        // A null reason adds 0, which keeps hashing in line with equals, where two null reasons
        // are equal.
        return result3 + (str != null ? str.hashCode() : 0);
    }

    public final String toString() {
        // Produces text of the form Arranged(id=…, recStart=…, recStop=…, status=…, reason=…). The
        // reason and the closing parenthesis are handed to RuntimeHelpers.appendTwoStrings to
        // finish the text.
        return RuntimeHelpers.appendTwoStrings(
                new StringBuilder("Arranged(id=").append(this.id).append(", recStart=").append(this.recStart)
                        .append(", recStop=").append(this.recStop).append(", status=").append(this.status)
                        .append(", reason="),
                this.reason,
                ")");
    }
}
