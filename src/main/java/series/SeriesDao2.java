package series;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * Methods taking a Continuation are suspend calls that return their result or a suspension marker.
 * observeAll and observeFavoriteIds return a Flow directly.
 */
public interface SeriesDao2 {

    Object countForPlaylist(long playlistId, Continuation continuation);

    Object deleteForPlaylist(long playlistId, Continuation continuation);

    Object favOnlyRows(Continuation continuation);

    Object favRows(Continuation continuation);

    Object favoriteUrls(long playlistId, Continuation continuation);

    Object insertAll(List seriesEntityList, Continuation continuation);

    Flow observeAll();

    Flow observeFavoriteIds();

    Object replaceForPlaylist(long playlistId, List seriesEntityList, Continuation continuation);

    Object clearFavorites(Continuation continuation);

    Object setFavorite(long id, boolean isFavorite, Continuation continuation);
}
