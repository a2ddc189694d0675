/*
 * Immutable value for one stream variant: its uri, its bandwidth and whether it carries video. It
 * supports value equality, hashing and a readable string form.
 */
package app.zalleno.recording;

public final class Variant {
    public final long bandwidth;
    public final String uri;
    public final boolean video;

    /**
     * The constructor takes bandwidth first, although equals and toString start with uri.
     */
    public Variant(long bandwidth, String uri, boolean video) {
        this.uri = uri;
        this.bandwidth = bandwidth;
        this.video = video;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Variant)) {
            return false;
        }
        Variant variant = (Variant) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.uri, variant.uri)) {
            return false;
        }
        if (this.bandwidth != variant.bandwidth) {
            return false;
        }
        return this.video == variant.video;
    }

    public final int hashCode() {
        int result = this.uri.hashCode() * 31;
        long arg0 = this.bandwidth;
        // video adds 1231 when true and 1237 when false. For example, a uri hash h, bandwidth 1000
        // and video true give (h*31 + 1000)*31 + 1231.
        return ((result + ((int) (arg0 ^ (arg0 >>> 32)))) * 31) + (this.video ? 1231 : 1237);
    }

    public final String toString() {
        return "Variant(uri=" + this.uri + ", bandwidth=" + this.bandwidth + ", video=" + this.video + ")";
    }
}
