/*
 * An immutable result row. Playlist id, series id and episode id together identify one episode,
 * and since the class has no equals, two rows compare by reference.
 */
package series;

/**
 * A new episode of a favourite series, as EpisodesDao.observeNew reads it: the episode's key with
 * the series name and category. categoryName may be null.
 */
public final class EpisodeRow {
    public final long playlistId;
    public final long seriesId;
    public final String episodeId;
    public final String name;
    public final String categoryName;

    public EpisodeRow(long playlistId, long seriesId, String episodeId, String name, String categoryName) {
        this.playlistId = playlistId;
        this.seriesId = seriesId;
        this.episodeId = episodeId;
        this.name = name;
        this.categoryName = categoryName;
    }
}
