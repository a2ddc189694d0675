/*
 * Immutable triple of playlist id, series id and a nullable lastModified, with equality and
 * hashing over all three fields.
 */
package series;

import kotlin.jvm.internal.Intrinsics;

/** Last-modified stamp of a series in a playlist. */
public final class SeriesStamp {
    public final long playlistId;
    public final long seriesId;
    /**
     * Boxed so that null can mean no stamp, matching the nullable lastModified INTEGER column that
     * SeriesSchemaMigration adds to series.
     */
    public final Long lastModified;

    public SeriesStamp(long playlistId, long seriesId, Long lastModified) {
        this.playlistId = playlistId;
        this.seriesId = seriesId;
        this.lastModified = lastModified;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeriesStamp)) {
            return false;
        }
        SeriesStamp seriesStamp = (SeriesStamp) other;
        if (this.playlistId != seriesStamp.playlistId) {
            return false;
        }
        if (this.seriesId != seriesStamp.seriesId) {
            return false;
        }
        // Two stamps with null lastModified are equal when their ids match; null against any
        // number is unequal.
        if (!Intrinsics.areEqual(this.lastModified, seriesStamp.lastModified)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        long playlistId = this.playlistId;
        long seriesId = this.seriesId;

        // Example: playlistId 1, seriesId 2 and lastModified null give (1*31+2)*31 + 0 = 1023; a
        // non-null value adds its Long.hashCode instead.
        return ((((int) (playlistId ^ (playlistId >>> 32))) * 31) + ((int) (seriesId ^ (seriesId >>> 32)))) * 31
                + (this.lastModified == null ? 0 : this.lastModified.hashCode());
    }

    @Override
    public final String toString() {
        long playlistId = this.playlistId;
        long seriesId = this.seriesId;
        Long lastModified = this.lastModified;

        StringBuilder sb = new StringBuilder("SeriesStamp(playlistId=");

        sb.append(playlistId);
        sb.append(", seriesId=");
        sb.append(seriesId);
        sb.append(", lastModified=");
        sb.append(lastModified);
        sb.append(")");

        return sb.toString();
    }
}
