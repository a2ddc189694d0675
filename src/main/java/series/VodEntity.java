/*
 * Immutable row of a VOD stream, as built by VodQueryCallable from named cursor columns. name and
 * streamUrl must be non-null, and the constructor throws before assigning anything if either is
 * null. icon, categoryName and rating may be null. equals and hashCode cover all nine fields, so
 * two rows differing only in position or favorite flag are unequal and usually hash differently.
 */
package series;

import kotlin.jvm.internal.Intrinsics;

import app.util.RuntimeHelpers;

public final class VodEntity {
    public final String categoryName;
    public final boolean isFavorite;
    public final long playlistId;
    public final Double rating;
    public final String streamUrl;
    public final String icon;
    public final long id;
    public final int position;
    public final String name;

    public VodEntity(long id, long playlistId, String name, String streamUrl, String icon, String categoryName, int position, Double rating, boolean isFavorite) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(streamUrl, "streamUrl");
        this.id = id;
        this.playlistId = playlistId;
        this.name = name;
        this.streamUrl = streamUrl;
        this.icon = icon;
        this.categoryName = categoryName;
        this.position = position;
        this.rating = rating;
        this.isFavorite = isFavorite;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VodEntity)) {
            return false;
        }
        VodEntity vodEntity = (VodEntity) other;
        // Nullable fields compare through Intrinsics.areEqual, so two nulls are equal. rating
        // compares with Double.equals, under which NaN equals NaN and 0.0 differs from -0.0.
        return this.id == vodEntity.id && this.playlistId == vodEntity.playlistId && Intrinsics.areEqual(this.name, vodEntity.name) && Intrinsics.areEqual(this.streamUrl, vodEntity.streamUrl) && Intrinsics.areEqual(this.icon, vodEntity.icon) && Intrinsics.areEqual(this.categoryName, vodEntity.categoryName) && this.position == vodEntity.position && Intrinsics.areEqual(this.rating, vodEntity.rating) && this.isFavorite == vodEntity.isFavorite;
    }

    public final int hashCode() {
        // Each long is folded to an int by xoring its high and low halves. For id 1 and playlistId
        // 2 the start value is (1*31+2)*31 = 1023, which is then combined with name and streamUrl.
        int iHashCombine = RuntimeHelpers.hashCombine(RuntimeHelpers.hashCombine(((((int) (this.id ^ (this.id >>> 32))) * 31) + ((int) (this.playlistId ^ (this.playlistId >>> 32)))) * 31, 31, this.name), 31, this.streamUrl);
        String str = this.icon;
        // A null icon or categoryName contributes 0 before the next multiply by 31.
        int iHashCode = (iHashCombine + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.categoryName;
        int iHashCode2 = (((iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31) + this.position) * 31;
        Double d = this.rating;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return ((iHashCode2 + (d != null ? d.hashCode() : 0)) * 31) + (this.isFavorite ? 1231 : 1237);
    }

    public final String toString() {
        return "VodEntity(id=" + this.id + ", playlistId=" + this.playlistId + ", name=" + this.name + ", streamUrl=" + this.streamUrl + ", icon=" + this.icon + ", categoryName=" + this.categoryName + ", position=" + this.position + ", rating=" + this.rating + ", isFavorite=" + this.isFavorite + ")";
    }
}
