/*
 * Declares the series data-access calls, each in suspend form with a trailing Continuation, plus
 * two Flow streams of series rows and favorite ids. Only replaceForPlaylist has a body here. It is
 * a state machine that runs deleteForPlaylist and then insertAll, suspending after either step
 * whenever the callee suspends.
 */
package series;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public interface SeriesDao {
    Object clearFavorites(Continuation continuation);

    Object countForPlaylist(long playlistId, Continuation<? super Integer> continuation);

    Object deleteForPlaylist(long playlistId, Continuation continuation);

    Object favOnlyRows(Continuation<? super List<SeriesFavRow>> continuation);

    Object favRows(Continuation<? super List<SeriesFavRow>> continuation);

    Object favoriteIds(long playlistId, Continuation<? super List<Long>> continuation);

    Object insertAll(List<SeriesEntity> items, Continuation continuation);

    Object isFavorite(long playlistId, long seriesId, Continuation<? super Boolean> continuation);

    Flow<List<SeriesEntity>> observeAll();

    Flow<List<Long>> observeFavoriteIds();

    Object replaceForPlaylist(long playlistId, List<SeriesEntity> items, Continuation continuation);

    Object setFavorite(long playlistId, long seriesId, boolean favorite, Continuation continuation);

    Object setFavorite(long seriesId, boolean favorite, Continuation continuation);

    /**
     * The body of replaceForPlaylist: deleteForPlaylist, then insertAll.
     * DaoSuspendContinuation keeps dao and items across the first suspension and re-enters here with
     * null arguments.
     */
    static Object replaceForPlaylist(SeriesDao dao, long playlistId, List items, Continuation continuation) {
        DaoSuspendContinuation frame;
        // A set sign bit means DaoSuspendContinuation is resuming this frame, and clearing the bit
        // leaves the step number. Any other continuation gets a fresh frame that wraps it.
        if (continuation instanceof DaoSuspendContinuation && (((DaoSuspendContinuation) continuation).resultFlags & Integer.MIN_VALUE) != 0) {
            frame = (DaoSuspendContinuation) continuation;
            frame.resultFlags -= Integer.MIN_VALUE;
        } else {
            frame = new DaoSuspendContinuation(continuation);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Step 0 is the first entry, step 1 follows deleteForPlaylist, and step 2 follows
        // insertAll.
        switch (frame.resultFlags) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Saved before the call because a suspended deleteForPlaylist resumes through the
                // frame with null arguments.
                frame.dao = dao;
                frame.items = items;
                frame.resultFlags = 1;
                if (dao.deleteForPlaylist(playlistId, frame) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                dao = frame.dao;
                items = frame.items;
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Cleared before insertAll so that the frame holds no reference to them during the final
        // step.
        frame.dao = null;
        frame.items = null;
        frame.resultFlags = 2;
        // Returning suspended here leaves step 2 for the resumption, which only checks the result
        // and returns Unit.
        if (dao.insertAll(items, frame) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
