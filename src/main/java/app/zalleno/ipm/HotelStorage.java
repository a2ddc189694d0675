/*
 * Immutable record of storage counts and byte sizes, with optional USB figures that are null when
 * absent. equals, hashCode and toString cover all nine fields, so two snapshots with the same
 * numbers compare equal and hash alike.
 */
package app.zalleno.ipm;

import kotlin.jvm.internal.Intrinsics;

public final class HotelStorage {

    public final long mediaBytes;
    public final int filesTotal;
    public final int filesSaved;
    public final long bytesTotal;
    public final int filesNoSpace;
    /**
     * The four USB fields are boxed, so null is distinct from zero for equality, hashing and
     * printing.
     */
    public final Long usbTotal;
    public final Long usbFree;
    public final Integer usbFilesSaved;
    public final Long usbMediaBytes;

    /** The USB stick's size and free space, as the telemetry reports them. */
    public final Long getUsbTotalBytes() {
        return this.usbTotal;
    }

    public final Long getUsbFreeBytes() {
        return this.usbFree;
    }

    public HotelStorage(long mediaBytes, int filesTotal, int filesSaved, long bytesTotal, int filesNoSpace, Long usbTotal, Long usbFree, Integer usbFilesSaved, Long usbMediaBytes) {
        this.mediaBytes = mediaBytes;
        this.filesTotal = filesTotal;
        this.filesSaved = filesSaved;
        this.bytesTotal = bytesTotal;
        this.filesNoSpace = filesNoSpace;
        this.usbTotal = usbTotal;
        this.usbFree = usbFree;
        this.usbFilesSaved = usbFilesSaved;
        this.usbMediaBytes = usbMediaBytes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HotelStorage)) {
            return false;
        }
        HotelStorage other2 = (HotelStorage) other;
        // Primitive fields compare with !=, and the boxed USB fields compare with areEqual. So
        // null equals null, but null differs from 0L.
        if (this.mediaBytes != other2.mediaBytes || this.filesTotal != other2.filesTotal || this.filesSaved != other2.filesSaved || this.bytesTotal != other2.bytesTotal || this.filesNoSpace != other2.filesNoSpace || !Intrinsics.areEqual((Object) this.usbTotal, (Object) other2.usbTotal) || !Intrinsics.areEqual((Object) this.usbFree, (Object) other2.usbFree) || !Intrinsics.areEqual((Object) this.usbFilesSaved, (Object) other2.usbFilesSaved) || !Intrinsics.areEqual((Object) this.usbMediaBytes, (Object) other2.usbMediaBytes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long j2 = this.mediaBytes;
        // A 31-multiplier hash chain. Each long is folded to an int by XOR of its high and low
        // halves; for example, mediaBytes 4294967297 (high 1, low 1) folds to 0.
        int i2 = ((((((int) (j2 ^ (j2 >>> 32))) * 31) + this.filesTotal) * 31) + this.filesSaved) * 31;
        long j3 = this.bytesTotal;
        // i4 starts at 0, so a null usbMediaBytes adds nothing to the final sum.
        int i4 = 0;
        int hashCode = ((i2 + ((int) ((j3 >>> 32) ^ j3))) * 31 + this.filesNoSpace) * 31;
        Long l = this.usbTotal;
        // Each null boxed field adds 0, in line with equals treating two nulls as equal.
        int hashCode2 = (hashCode + (l == null ? 0 : l.hashCode())) * 31;
        Long l2 = this.usbFree;
        int hashCode3 = (hashCode2 + (l2 == null ? 0 : l2.hashCode())) * 31;
        Integer num = this.usbFilesSaved;
        int hashCode4 = (hashCode3 + (num == null ? 0 : num.hashCode())) * 31;
        Long l3 = this.usbMediaBytes;
        if (l3 != null) {
            i4 = l3.hashCode();
        }
        return hashCode4 + i4;
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order, and a missing USB value shows as null.
        return "HotelStorage(mediaBytes=" + this.mediaBytes + ", filesTotal=" + this.filesTotal + ", filesSaved=" + this.filesSaved + ", bytesTotal=" + this.bytesTotal + ", filesNoSpace=" + this.filesNoSpace + ", usbTotal=" + this.usbTotal + ", usbFree=" + this.usbFree + ", usbFilesSaved=" + this.usbFilesSaved + ", usbMediaBytes=" + this.usbMediaBytes + ")";
    }
}
