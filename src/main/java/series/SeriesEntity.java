/*
 * Immutable record of one series within a playlist, carrying display data, an ordering position
 * and a favorite flag. Its boxed nullable fields line up with columns the migrations add to the
 * series table: rating as REAL and lastModified as INTEGER. isFavorite is a primitive because its
 * column is NOT NULL DEFAULT 0. equals and hashCode both use all ten fields, so equal instances
 * always hash alike.
 */
package series;

import app.util.RuntimeHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class SeriesEntity {
    /**
     * id is separate from seriesId; equality needs both plus playlistId, so the same seriesId in
     * two playlists gives two unequal entities.
     */
    public final long id;
    public final long playlistId;
    public final long seriesId;
    public final String name;
    public final String cover;
    public final String categoryName;
    /**
     * position is compared and hashed as a plain int, so moving a series changes equality and
     * hash.
     */
    public final int position;
    /**
     * A null rating means no value; areEqual treats two nulls as equal, and hashCode adds 0 for
     * null.
     */
    public final Double rating;
    public final boolean isFavorite;
    public final Long lastModified;

    public SeriesEntity(long id, long playlistId, long seriesId, String name, String cover, String categoryName, int position, Double rating, boolean isFavorite, Long lastModified) {
        // A null name is rejected with an exception before any field is set; cover and
        // categoryName may be null.
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.playlistId = playlistId;
        this.seriesId = seriesId;
        this.name = name;
        this.cover = cover;
        this.categoryName = categoryName;
        this.position = position;
        this.rating = rating;
        this.isFavorite = isFavorite;
        this.lastModified = lastModified;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeriesEntity)) {
            return false;
        }
        SeriesEntity seriesEntity = (SeriesEntity) other;
        if (this.id != seriesEntity.id) {
            return false;
        }
        if (this.playlistId != seriesEntity.playlistId) {
            return false;
        }
        if (this.seriesId != seriesEntity.seriesId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, seriesEntity.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cover, seriesEntity.cover)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryName, seriesEntity.categoryName)) {
            return false;
        }
        if (this.position != seriesEntity.position) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rating, seriesEntity.rating)) {
            return false;
        }
        if (this.isFavorite != seriesEntity.isFavorite) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastModified, seriesEntity.lastModified)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        long playlistId = this.playlistId;
        long seriesId = this.seriesId;
        // Combines the three longs the way Long.hashCode does, chaining by 31: id 1, playlistId 2,
        // seriesId 3 give ((1*31+2)*31+3)*31 = 31806 before name is folded in through
        // RuntimeHelpers.hashCombine.
        int nameHash = RuntimeHelpers.hashCombine((((((int) (id ^ (id >>> 32))) * 31) + ((int) (playlistId ^ (playlistId >>> 32)))) * 31 + ((int) (seriesId ^ (seriesId >>> 32)))) * 31, 31, this.name);

        String cover = this.cover;
        int coverHash = (nameHash + (cover == null ? 0 : cover.hashCode())) * 31;

        String categoryName = this.categoryName;
        int positionHash = (((coverHash + (categoryName == null ? 0 : categoryName.hashCode())) * 31) + this.position) * 31;

        Double rating = this.rating;
        // isFavorite adds 1231 for true and 1237 for false, the same constants Boolean.hashCode
        // uses.
        int favoriteHash = (((positionHash + (rating == null ? 0 : rating.hashCode())) * 31) + (this.isFavorite ? 1231 : 1237)) * 31;
        
        Long lastModified = this.lastModified;
        int result = favoriteHash + (lastModified != null ? lastModified.hashCode() : 0);

        return result;
    }

    @Override
    public final String toString() {
        long id = this.id;
        long playlistId = this.playlistId;
        long seriesId = this.seriesId;
        String name = this.name;
        String cover = this.cover;
        String categoryName = this.categoryName;
        int position = this.position;
        Double rating = this.rating;
        boolean isFavorite = this.isFavorite;
        Long lastModified = this.lastModified;
        StringBuilder sb = new StringBuilder("SeriesEntity(id=");
        sb.append(id);
        sb.append(", playlistId=");
        sb.append(playlistId);
        sb.append(", seriesId=");
        sb.append(seriesId);
        sb.append(", name=");
        sb.append(name);
        sb.append(", cover=");
        sb.append(cover);
        sb.append(", categoryName=");
        sb.append(categoryName);
        sb.append(", position=");
        sb.append(position);
        sb.append(", rating=");
        sb.append(rating);
        sb.append(", isFavorite=");
        sb.append(isFavorite);
        sb.append(", lastModified=");
        sb.append(lastModified);
        sb.append(")");
        return sb.toString();
    }
}
