/*
 * Immutable value for one media segment: a sequence number, its uri and its duration in seconds.
 * It supports value equality, hashing and a readable string form.
 */
package app.zalleno.recording;

import app.util.RuntimeHelpers;

public final class Segment {
    public final double durationSec;
    public final long sequence;
    public final String uri;

    /**
     * The constructor takes duration first, then sequence and uri, which differs from the order
     * used in equals and toString.
     */
    public Segment(double durationSec, long sequence, String uri) {
        this.sequence = sequence;
        this.uri = uri;
        this.durationSec = durationSec;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Segment)) {
            return false;
        }
        Segment segment = (Segment) other;
        if (this.sequence != segment.sequence) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.uri, segment.uri)) {
            return false;
        }
        // Double.compare makes NaN durations equal to each other and 0.0 unequal to -0.0, unlike
        // ==.
        return Double.compare(this.durationSec, segment.durationSec) == 0;
    }

    public final int hashCode() {
        long arg0 = this.sequence;
        int flag = (int) (arg0 ^ (arg0 >>> 32));
        int result =
                RuntimeHelpers.hashCombine(
                        flag * 31, 31, this.uri);
        // doubleToLongBits follows the same rule as Double.compare, so segments that are equal
        // also hash alike.
        long arg02 = Double.doubleToLongBits(this.durationSec);
        return result + ((int) (arg02 ^ (arg02 >>> 32)));
    }

    public final String toString() {
        return "Segment(sequence=" + this.sequence + ", uri=" + this.uri + ", durationSec=" + this.durationSec + ")";
    }
}
