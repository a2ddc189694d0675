/*
 * Immutable pair of an EPG channel id and a day count, with equals and hashCode over both fields;
 * the constructor throws on a null channel id before any field is set.
 */
package series;

import kotlin.jvm.internal.Intrinsics;

public final class ArchiveDays {
    public final String epgChannelId;
    public final int days;

    public ArchiveDays(int days, String epgChannelId) {
        Intrinsics.checkNotNullParameter(epgChannelId, "epgChannelId");
        this.epgChannelId = epgChannelId;
        this.days = days;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ArchiveDays)) {
            return false;
        }
        ArchiveDays archiveDays = (ArchiveDays) other;
        String str = archiveDays.epgChannelId;
        if (!Intrinsics.areEqual(this.epgChannelId, str)) {
            return false;
        }
        return this.days == archiveDays.days;
    }

    public final int hashCode() {
        // Channel-id hash times 31 plus days, so a hash of 10 and 7 days gives 317; a large string
        // hash wraps silently in int arithmetic.
        return (this.epgChannelId.hashCode() * 31) + this.days;
    }

    public final String toString() {
        return "ArchiveDays(epgChannelId=" + this.epgChannelId + ", days=" + this.days + ")";
    }
}
