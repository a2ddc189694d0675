/*
 * Holds one channel row as an immutable value of twelve fields, with name and streamUrl required
 * to be non-null on every constructor path. equals compares all twelve fields and hashCode folds
 * the same twelve, so two rows built from the same values match in hash-based collections.
 * copy$default and the mask constructor let a caller pass only some values and take the rest from
 * an existing row or from fixed defaults.
 */
package series;

import app.util.RuntimeHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelEntity {
    public final long id;
    public final long playlistId;
    public final String name;
    public final String streamUrl;
    public final String logoUrl;
    public final String groupTitle;
    public final String epgChannelId;
    public final int position;
    public final boolean isFavorite;
    public final int archiveDays;
    public final String catchupUrl;
    public final String catchupTz;

    public ChannelEntity(long id, long playlistId, String name, String streamUrl, String logoUrl, String groupTitle, String epgChannelId, int position, boolean isFavorite, int archiveDays, String catchupUrl, String catchupTz) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(streamUrl, "streamUrl");
        this.id = id;
        this.playlistId = playlistId;
        this.name = name;
        this.streamUrl = streamUrl;
        this.logoUrl = logoUrl;
        this.groupTitle = groupTitle;
        this.epgChannelId = epgChannelId;
        this.position = position;
        this.isFavorite = isFavorite;
        this.archiveDays = archiveDays;
        this.catchupUrl = catchupUrl;
        this.catchupTz = catchupTz;
    }

    /**
     * Builds a new row that differs from channelEntity in at most streamUrl, isFavorite and
     * catchupUrl. Bit 8 keeps the old stream URL, bit 256 the old favorite flag and bit 1024 the
     * old catch-up URL, and every other field is always taken from channelEntity. For example,
     * mask 8 | 1024 with isFavorite true yields the same row marked as a favorite, and the
     * streamUrl and catchupUrl arguments are ignored.
     */
    public static ChannelEntity copy$default(ChannelEntity channelEntity, String streamUrl, boolean isFavorite, String catchupUrl, int i) {
        if ((i & 8) != 0) {
            streamUrl = channelEntity.streamUrl;
        }
        if ((i & 256) != 0) {
            isFavorite = channelEntity.isFavorite;
        }
        if ((i & 1024) != 0) {
            catchupUrl = channelEntity.catchupUrl;
        }
        String name = channelEntity.name;
        Intrinsics.checkNotNullParameter(name, "name");
        // When bit 8 is clear, a null streamUrl argument is rejected here by throwing rather than
        // copied into the new row.
        Intrinsics.checkNotNullParameter(streamUrl, "streamUrl");
        return new ChannelEntity(channelEntity.id, channelEntity.playlistId, name, streamUrl, channelEntity.logoUrl, channelEntity.groupTitle, channelEntity.epgChannelId, channelEntity.position, isFavorite, channelEntity.archiveDays, catchupUrl, channelEntity.catchupTz);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelEntity)) {
            return false;
        }
        ChannelEntity channelEntity = (ChannelEntity) obj;
        return this.id == channelEntity.id && this.playlistId == channelEntity.playlistId && Intrinsics.areEqual(this.name, channelEntity.name) && Intrinsics.areEqual(this.streamUrl, channelEntity.streamUrl) && Intrinsics.areEqual(this.logoUrl, channelEntity.logoUrl) && Intrinsics.areEqual(this.groupTitle, channelEntity.groupTitle) && Intrinsics.areEqual(this.epgChannelId, channelEntity.epgChannelId) && this.position == channelEntity.position && this.isFavorite == channelEntity.isFavorite && this.archiveDays == channelEntity.archiveDays && Intrinsics.areEqual(this.catchupUrl, channelEntity.catchupUrl) && Intrinsics.areEqual(this.catchupTz, channelEntity.catchupTz);
    }

    public final int hashCode() {
        long j = this.id;
        long j2 = this.playlistId;
        // Folds each long's high and low halves with XOR, the value Long.hashCode gives, combines
        // id and playlistId with multiplier 31, then mixes in name and streamUrl through
        // RuntimeHelpers.hashCombine.
        int iHashCombine = RuntimeHelpers.hashCombine(RuntimeHelpers.hashCombine(((((int) (j ^ (j >>> 32))) * 31) + ((int) (j2 ^ (j2 >>> 32)))) * 31, 31, this.name), 31, this.streamUrl);
        String str = this.logoUrl;
        // Each nullable string adds 0 when it is null, so a null field and a string whose hash is
        // 0 add the same amount.
        int iHashCode = (iHashCombine + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.groupTitle;
        int iHashCode2 = (iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.epgChannelId;
        // The favorite flag adds 1231 for true and 1237 for false, the values Boolean.hashCode
        // uses, which keeps the hash in step with equals on that field.
        int iHashCode3 = (((((((iHashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31) + this.position) * 31) + (this.isFavorite ? 1231 : 1237)) * 31) + this.archiveDays) * 31;
        String str4 = this.catchupUrl;
        int iHashCode4 = (iHashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.catchupTz;
        return iHashCode4 + (str5 != null ? str5.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ChannelEntity(id=");
        sb.append(this.id);
        sb.append(", playlistId=");
        sb.append(this.playlistId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", streamUrl=");
        sb.append(this.streamUrl);
        sb.append(", logoUrl=");
        sb.append(this.logoUrl);
        sb.append(", groupTitle=");
        sb.append(this.groupTitle);
        sb.append(", epgChannelId=");
        sb.append(this.epgChannelId);
        sb.append(", position=");
        sb.append(this.position);
        sb.append(", isFavorite=");
        sb.append(this.isFavorite);
        sb.append(", archiveDays=");
        sb.append(this.archiveDays);
        sb.append(", catchupUrl=");
        sb.append(this.catchupUrl);
        sb.append(", catchupTz=");
        return RuntimeHelpers.appendTwoStrings(sb, this.catchupTz, ")");
    }

    /** A movie or an episode handed to the player: no logo, group, guide id or archive. */
    public ChannelEntity(long id, long playlistId, String name, String streamUrl) {
        this(id, playlistId, name, streamUrl, null, null, null, 0, false, 0, null, null);
    }

    // Each set bit in mask makes the matching argument take its default value.
    public ChannelEntity(long id, long playlistId, String name, String streamUrl, String logoUrl, String groupTitle, String epgChannelId, int position, boolean isFavorite, int archiveDays, String catchupUrl, String catchupTz, int mask) {
        // Bit 1 and bits 16 through 2048 map in order to id, logoUrl, groupTitle, epgChannelId,
        // position, isFavorite, archiveDays, catchupUrl and catchupTz. playlistId, name and
        // streamUrl are always taken as passed, so bits 2, 4 and 8 change nothing. For example,
        // mask 1 | 256 gives id 0 and isFavorite false whatever values were passed.
        this((mask & 1) != 0 ? 0L : id, playlistId, name, streamUrl, (mask & 16) != 0 ? null : logoUrl, (mask & 32) != 0 ? null : groupTitle, (mask & 64) != 0 ? null : epgChannelId, (mask & 128) != 0 ? 0 : position, (mask & 256) != 0 ? false : isFavorite, (mask & 512) != 0 ? 0 : archiveDays, (mask & 1024) != 0 ? null : catchupUrl, (mask & 2048) == 0 ? catchupTz : null);
    }
}
