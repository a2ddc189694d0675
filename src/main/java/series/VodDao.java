package series;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO of the vod_streams table, built by VodDao_Impl. Methods taking a Continuation are
 * suspending calls; the Flow methods return streams that run their query again after each write.
 */
public interface VodDao {
    Object clearFavorites(Continuation continuation);

    Object countForPlaylist(long playlistId, Continuation<? super Integer> continuation);

    Object deleteForPlaylist(long playlistId, Continuation continuation);

    Object favOnlyRows(Continuation<? super List<VodFavRow>> continuation);

    Object favRows(Continuation<? super List<VodFavRow>> continuation);

    Object favoriteUrls(long playlistId, Continuation<? super List<String>> continuation);

    Object insertAll(List<VodEntity> items, Continuation continuation);

    Flow<List<VodEntity>> observeAll();

    Flow<List<Long>> observeFavoriteIds();

    /**
     * Deletes the playlist's rows and inserts items; VodDao_Impl runs this in one transaction.
     */
    Object replaceForPlaylist(long playlistId, List<VodEntity> items, Continuation continuation);

    Object setFavorite(long id, boolean favorite, Continuation continuation);

    /**
     * The body of replaceForPlaylist: deleteForPlaylist, then insertAll. VodDaoContinuation keeps
     * dao and items across the first suspension and re-enters here with null arguments.
     */
    static Object replaceForPlaylist(VodDao dao, long playlistId, List items, Continuation continuation) {
        VodDaoContinuation frame;
        if (continuation instanceof VodDaoContinuation && (((VodDaoContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (VodDaoContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new VodDaoContinuation(continuation);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.l$0 = dao;
                frame.l$1 = items;
                frame.label = 1;
                if (dao.deleteForPlaylist(playlistId, frame) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                dao = frame.l$0;
                items = frame.l$1;
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        frame.l$0 = null;
        frame.l$1 = null;
        frame.label = 2;
        if (dao.insertAll(items, frame) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
