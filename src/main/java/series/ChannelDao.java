package series;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * Suspending DAO. Each method taking a Continuation returns Object because it may return a
 * suspension marker instead of its result. The Flow methods return streams rather than suspending.
 */
public interface ChannelDao {
    Object archiveDays(long playlistId, Continuation continuation);

    Object clearFavorites(Continuation continuation);

    Object countForPlaylist(long playlistId, Continuation continuation);

    Object deleteForPlaylist(long playlistId, Continuation continuation);

    Object favOnlyRows(Continuation continuation);

    Object favRows(Continuation continuation);

    Object favoriteUrls(long playlistId, Continuation continuation);

    Object forPlaylist(long playlistId, Continuation continuation);

    Object getById(long id, Continuation continuation);

    Object inGroup(long playlistId, String group, Continuation continuation);

    Object insertAll(List<ChannelEntity> items, Continuation continuation);

    Flow observeAll();

    Flow observeAllWithNow(long now);

    Flow observeFavoriteIds();

    Object replaceForPlaylist(long playlistId, List<ChannelEntity> items, Continuation continuation);

    Object setFavorite(long id, boolean favorite, Continuation continuation);
}
