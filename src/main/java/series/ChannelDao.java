/*
 * Declares the channel table's data access, mostly as suspending calls that take a Continuation
 * and return either a result or the coroutine-suspended marker, plus three Flow streams that the
 * caller collects. The static replaceForPlaylist runs the replace as a two-step state machine. It
 * suspends on deleteForPlaylist, then on insertAll, and stores dao and items in its frame between
 * the steps so the insert runs only after the delete has completed.
 */
package series;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

public interface ChannelDao {
    Object archiveDays(long playlistId, Continuation<? super List<ArchiveDays>> continuation);

    Object clearFavorites(Continuation continuation);

    Object countForPlaylist(long playlistId, Continuation<? super Integer> continuation);

    Object deleteForPlaylist(long playlistId, Continuation continuation);

    Object favOnlyRows(Continuation<? super List<ChannelFavRow>> continuation);

    Object favRows(Continuation<? super List<ChannelFavRow>> continuation);

    Object favoriteUrls(long playlistId, Continuation<? super List<String>> continuation);

    Object forPlaylist(long playlistId, Continuation<? super List<ChannelEntity>> continuation);

    Object getById(long id, Continuation<? super ChannelEntity> continuation);

    Object inGroup(long playlistId, String group, Continuation<? super List<ChannelEntity>> continuation);

    Object insertAll(List<ChannelEntity> items, Continuation continuation);

    Flow<List<ChannelEntity>> observeAll();

    Flow<List<ChannelWithNow>> observeAllWithNow(long now);

    Flow<List<Long>> observeFavoriteIds();

    Object replaceForPlaylist(long playlistId, List<ChannelEntity> items, Continuation continuation);

    Object setFavorite(long id, boolean favorite, Continuation continuation);

    /**
     * The body of replaceForPlaylist: deleteForPlaylist, then insertAll.
     * ChannelDaoContinuation keeps dao and items across the first suspension and re-enters here with
     * null arguments.
     */
    static Object replaceForPlaylist(ChannelDao dao, long playlistId, List items, Continuation continuation) {
        ChannelDaoContinuation frame;
        // A frame is reused only when it is this method's own type and the resume path has set the
        // high bit of label. Clearing that bit leaves the step number, 1 or 2, for the switch. Any
        // other continuation belongs to the caller, so a fresh frame wraps it.
        if (continuation instanceof ChannelDaoContinuation && (((ChannelDaoContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ChannelDaoContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ChannelDaoContinuation(continuation);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Label 0 is the first entry, label 1 resumes after the delete and label 2 resumes after
        // the insert.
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
        // The references are dropped before the insert, so once only the insert's completion is
        // left the frame no longer holds the list.
        frame.l$0 = null;
        frame.l$1 = null;
        frame.label = 2;
        if (dao.insertAll(items, frame) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
