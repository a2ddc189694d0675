/*
 * Immutable four-field record shaped like a series_watch row. The default branch of
 * SeriesSchemaMigration creates that table keyed on playlistId and seriesId with checkedAt NOT
 * NULL, and variant 0 adds the nullable lastModified column. Equality and hashing use all four
 * fields.
 */
package series;

import kotlin.jvm.internal.Intrinsics;

/** Per-series last-check timestamp and last seen lastModified value. */
public final class SeriesWatchEntity {
    public final long playlistId;
    public final long seriesId;
    /**
     * checkedAt is a primitive long because its column is NOT NULL; lastModified is boxed because
     * its column allows NULL.
     */
    public final long checkedAt;
    public final Long lastModified;

    public SeriesWatchEntity(long playlistId, long seriesId, long checkedAt, Long lastModified) {
        this.playlistId = playlistId;
        this.seriesId = seriesId;
        this.checkedAt = checkedAt;
        this.lastModified = lastModified;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeriesWatchEntity)) {
            return false;
        }
        SeriesWatchEntity seriesWatchEntity = (SeriesWatchEntity) other;
        if (this.playlistId != seriesWatchEntity.playlistId) {
            return false;
        }
        if (this.seriesId != seriesWatchEntity.seriesId) {
            return false;
        }
        // Two records for the same series that differ only in checkedAt are unequal, although the
        // table holds just one row per key.
        if (this.checkedAt != seriesWatchEntity.checkedAt) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastModified, seriesWatchEntity.lastModified)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        long playlistId = this.playlistId;
        long seriesId = this.seriesId;
        long checkedAt = this.checkedAt;

        // Example: playlistId 1, seriesId 2, checkedAt 3 and lastModified null give
        // ((1*31+2)*31+3)*31 + 0 = 31806.
        return ((((((int) (playlistId ^ (playlistId >>> 32))) * 31) + ((int) (seriesId ^ (seriesId >>> 32)))) * 31)
                + ((int) (checkedAt ^ (checkedAt >>> 32)))) * 31
                + (this.lastModified == null ? 0 : this.lastModified.hashCode());
    }

    @Override
    public final String toString() {
        long playlistId = this.playlistId;
        long seriesId = this.seriesId;
        long checkedAt = this.checkedAt;
        Long lastModified = this.lastModified;

        StringBuilder sb = new StringBuilder("SeriesWatchEntity(playlistId=");

        sb.append(playlistId);
        sb.append(", seriesId=");
        sb.append(seriesId);
        sb.append(", checkedAt=");
        sb.append(checkedAt);
        sb.append(", lastModified=");
        sb.append(lastModified);
        sb.append(")");

        return sb.toString();
    }
}
