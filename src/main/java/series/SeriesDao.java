package series;

import java.util.List;

public interface SeriesDao {
    Object clearFavorites(d3.c_2 continuation);

    Object countForPlaylist(long playlistId, d3.c_2 continuation);

    Object deleteForPlaylist(long playlistId, d3.c_2 continuation);

    Object favOnlyRows(d3.c_2 continuation);

    Object favRows(d3.c_2 continuation);

    Object favoriteIds(long playlistId, d3.c_2 continuation);

    Object insertAll(List items, d3.c_2 continuation);

    Object isFavorite(long playlistId, long seriesId, d3.c_2 continuation);

    x3.f_2 observeAll();

    x3.f_2 observeFavoriteIds();

    Object replaceForPlaylist(long playlistId, List items, d3.c_2 continuation);

    Object setFavorite(long playlistId, long seriesId, boolean favorite, d3.c_2 continuation);

    /**
     * Differs from the overload above only by having no playlistId. The arguments run seriesId,
     * then favorite.
     */
    Object setFavorite(long seriesId, boolean favorite, d3.c_2 continuation);
}
