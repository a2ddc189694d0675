/*
 * Immutable record whose four fields match the series_episodes table created by
 * SeriesSchemaMigration, where playlistId, seriesId and episodeId form the primary key. equals and
 * hashCode cover all four fields, isNew included.
 */
package series;

import app.util.RuntimeHelpers;
import kotlin.jvm.internal.Intrinsics;

/** Per-episode "new" mark of a series. */
public final class SeriesEpisodeEntity {
    public final long playlistId;
    public final long seriesId;
    /**
     * episodeId is text, not a number, matching the TEXT NOT NULL column; the constructor rejects
     * null with an exception.
     */
    public final String episodeId;
    public final boolean isNew;

    public SeriesEpisodeEntity(long playlistId, long seriesId, String episodeId, boolean isNew) {
        Intrinsics.checkNotNullParameter(episodeId, "episodeId");
        this.playlistId = playlistId;
        this.seriesId = seriesId;
        this.episodeId = episodeId;
        this.isNew = isNew;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeriesEpisodeEntity)) {
            return false;
        }
        SeriesEpisodeEntity seriesEpisodeEntity = (SeriesEpisodeEntity) other;
        if (this.playlistId != seriesEpisodeEntity.playlistId) {
            return false;
        }
        if (this.seriesId != seriesEpisodeEntity.seriesId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.episodeId, seriesEpisodeEntity.episodeId)) {
            return false;
        }
        // Two marks for the same episode that differ only in isNew are unequal, although they
        // share a primary key in the table.
        if (this.isNew != seriesEpisodeEntity.isNew) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        long playlistId = this.playlistId;
        long seriesId = this.seriesId;
        // Example: playlistId 1 and seriesId 2 give (1*31+2)*31 = 1023. episodeId is then folded
        // in by hashCombine, and isNew adds 1231 or 1237 with no final multiply.
        return RuntimeHelpers.hashCombine(((((int) (playlistId ^ (playlistId >>> 32))) * 31) + ((int) (seriesId ^ (seriesId >>> 32)))) * 31, 31, this.episodeId) + (this.isNew ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        long playlistId = this.playlistId;
        long seriesId = this.seriesId;
        String episodeId = this.episodeId;
        boolean isNew = this.isNew;

        StringBuilder sb = new StringBuilder("SeriesEpisodeEntity(playlistId=");

        sb.append(playlistId);
        sb.append(", seriesId=");
        sb.append(seriesId);
        sb.append(", episodeId=");
        sb.append(episodeId);
        sb.append(", isNew=");
        sb.append(isNew);
        sb.append(")");

        return sb.toString();
    }
}
