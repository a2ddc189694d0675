/*
 * Pairs a byte count with a completeness flag and compares them by value.
 */
package app.zalleno.ipm;

public final class OnDiskStatus {
    public final long bytes;
    public final boolean complete;

    public OnDiskStatus(long bytes, boolean complete) {
        this.bytes = bytes;
        this.complete = complete;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnDiskStatus)) {
            return false;
        }
        OnDiskStatus onDiskStatus = (OnDiskStatus) obj;
        // Two statuses are equal only when both the byte count and the flag match.
        if (this.bytes != onDiskStatus.bytes) {
            return false;
        }
        return this.complete == onDiskStatus.complete;
    }

    public final int hashCode() {
        long bytes = this.bytes;
        // Example: bytes 5 with complete true gives 5 * 31 + 1231 = 1386; with complete false it
        // gives 1392.
        return (((int) (bytes ^ (bytes >>> 32))) * 31) + (this.complete ? 1231 : 1237);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("OnDisk(bytes=");
        sb.append(this.bytes);
        sb.append(", complete=");
        sb.append(this.complete);
        sb.append(")");
        return sb.toString();
    }
}
