package series;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * Methods taking a Continuation are suspend calls that return their result or a suspension marker.
 * observeAll and observeFavoriteIds return a Flow directly.
 */
public interface SeriesDao {
    Object clearFavorites(Continuation continuation);

    Object countForPlaylist(long playlistId, Continuation continuation);

    Object deleteForPlaylist(long playlistId, Continuation continuation);

    Object favOnlyRows(Continuation continuation);

    Object favRows(Continuation continuation);

    Object favoriteIds(long playlistId, Continuation continuation);

    Object insertAll(List<SeriesEntity> items, Continuation continuation);

    Object isFavorite(long playlistId, long seriesId, Continuation continuation);

    Flow observeAll();

    Flow observeFavoriteIds();

    Object replaceForPlaylist(long playlistId, List<SeriesEntity> items, Continuation continuation);

    Object setFavorite(long playlistId, long seriesId, boolean favorite, Continuation continuation);

    /**
     * Differs from the overload above only by having no playlistId. The arguments run seriesId,
     * then favorite.
     */
    Object setFavorite(long seriesId, boolean favorite, Continuation continuation);
}
