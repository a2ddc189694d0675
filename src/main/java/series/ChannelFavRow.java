/*
 * Holds a six-field projection of a channel row (ids, name, stream URL, guide channel id and
 * favorite flag) as an immutable value. equals and hashCode both cover all six fields, and name
 * and streamUrl must be non-null.
 */
package series;

import app.util.RuntimeHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelFavRow {
    public final long id;
    public final long playlistId;
    public final String name;
    public final String streamUrl;
    public final String epgChannelId;
    public final boolean isFavorite;

    public ChannelFavRow(long id, long playlistId, String name, String streamUrl, String epgChannelId, boolean isFavorite) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(streamUrl, "streamUrl");
        this.id = id;
        this.playlistId = playlistId;
        this.name = name;
        this.streamUrl = streamUrl;
        this.epgChannelId = epgChannelId;
        this.isFavorite = isFavorite;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelFavRow)) {
            return false;
        }
        ChannelFavRow channelFavRow = (ChannelFavRow) obj;
        return this.id == channelFavRow.id && this.playlistId == channelFavRow.playlistId && Intrinsics.areEqual(this.name, channelFavRow.name) && Intrinsics.areEqual(this.streamUrl, channelFavRow.streamUrl) && Intrinsics.areEqual(this.epgChannelId, channelFavRow.epgChannelId) && this.isFavorite == channelFavRow.isFavorite;
    }

    public final int hashCode() {
        long j = this.id;
        long j2 = this.playlistId;
        // The playlistId fold is written as (j2 >>> 32) ^ j2, which equals j2 ^ (j2 >>> 32), so
        // the two ids fold the same way as in ChannelEntity.
        int iHashCombine = RuntimeHelpers.hashCombine(RuntimeHelpers.hashCombine(((((int) (j ^ (j >>> 32))) * 31) + ((int) ((j2 >>> 32) ^ j2))) * 31, 31, this.name), 31, this.streamUrl);
        String str = this.epgChannelId;
        // A null epgChannelId adds 0, and the flag adds 1231 or 1237 as Boolean.hashCode does.
        return ((iHashCombine + (str == null ? 0 : str.hashCode())) * 31) + (this.isFavorite ? 1231 : 1237);
    }

    public final String toString() {
        return "ChannelFavRow(id=" + this.id + ", playlistId=" + this.playlistId + ", name=" + this.name + ", streamUrl=" + this.streamUrl + ", epgChannelId=" + this.epgChannelId + ", isFavorite=" + this.isFavorite + ")";
    }
}
