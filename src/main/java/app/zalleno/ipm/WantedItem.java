/*
 * Names one wanted file together with its size in bytes, compared by value.
 */
package app.zalleno.ipm;

import kotlin.jvm.internal.Intrinsics;

public final class WantedItem {
    public final String name;
    public final long sizeBytes;

    public WantedItem(String name, long sizeBytes) {
        // Only the name is checked, so a null name fails here rather than later in hashCode.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.sizeBytes = sizeBytes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WantedItem)) {
            return false;
        }
        WantedItem wantedItem = (WantedItem) obj;
        if (!Intrinsics.areEqual(this.name, wantedItem.name)) {
            return false;
        }
        return this.sizeBytes == wantedItem.sizeBytes;
    }

    public final int hashCode() {
        long sizeBytes = this.sizeBytes;
        // Example: sizeBytes 4294967297 (2^32 + 1) folds to 1 ^ 1 = 0, so only the name hash times
        // 31 remains.
        return (this.name.hashCode() * 31) + ((int) (sizeBytes ^ (sizeBytes >>> 32)));
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Want(name=");
        sb.append(this.name);
        sb.append(", sizeBytes=");
        sb.append(this.sizeBytes);
        sb.append(")");
        return sb.toString();
    }
}
