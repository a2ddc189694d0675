/*
 * Four-field projection of a VOD row (id, playlist id, stream URL and favorite flag) that
 * VodQueryCallable kinds 0 and 1 fill from cursor columns 0 to 3 by position. streamUrl must be
 * non-null. equals and hashCode cover all four fields.
 */
package series;

import kotlin.jvm.internal.Intrinsics;

import app.util.RuntimeHelpers;

public final class VodFavRow {
    public final boolean isFavorite;
    public final long id;
    public final long playlistId;
    public final String streamUrl;

    public VodFavRow(long id, long playlistId, String streamUrl, boolean isFavorite) {
        Intrinsics.checkNotNullParameter(streamUrl, "streamUrl");
        this.id = id;
        this.playlistId = playlistId;
        this.streamUrl = streamUrl;
        this.isFavorite = isFavorite;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VodFavRow)) {
            return false;
        }
        VodFavRow vodFavRow = (VodFavRow) other;
        return this.id == vodFavRow.id && this.playlistId == vodFavRow.playlistId && Intrinsics.areEqual(this.streamUrl, vodFavRow.streamUrl) && this.isFavorite == vodFavRow.isFavorite;
    }

    public final int hashCode() {
        // For id 1 and playlistId 2 the seed is (31+2)*31 = 1023; after combining streamUrl, 1231
        // is added for a favorite or 1237 otherwise.
        return RuntimeHelpers.hashCombine(((((int) (this.id ^ (this.id >>> 32))) * 31) + ((int) (this.playlistId ^ (this.playlistId >>> 32)))) * 31, 31, this.streamUrl) + (this.isFavorite ? 1231 : 1237);
    }

    public final String toString() {
        return "VodFavRow(id=" + this.id + ", playlistId=" + this.playlistId + ", streamUrl=" + this.streamUrl + ", isFavorite=" + this.isFavorite + ")";
    }
}
