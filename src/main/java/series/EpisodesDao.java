/*
 * Declares the operations that track known episodes and check stamps of favourite series. A static
 * method holds the suspending body that prunes both tables in turn. That body is a state machine
 * over an EpisodesDaoContinuation: label 0 starts and awaits pruneEpisodes, label 1 resumes after
 * it, and label 2 resumes after pruneWatches. The frame holds the dao while the first call is
 * suspended.
 */
package series;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO of the known series episodes (series_episodes) and of the per-series check stamps
 * (series_watch), built by NewEpisodesDao_Impl. Methods taking a Continuation are suspending
 * calls.
 */
public interface EpisodesDao {
    /** Playlist id, series id and last-modified stamp of every favourite series. */
    Object favoriteStamps(Continuation<? super List<SeriesStamp>> continuation);

    /** Inserts the rows; an episode already known keeps its stored isNew flag. */
    Object insertEpisodes(List<SeriesEpisodeEntity> rows, Continuation continuation);

    /** The episode ids stored for one series. */
    Object known(long playlistId, long seriesId, Continuation<? super List<String>> continuation);

    Object markSeen(long playlistId, long seriesId, String episodeId, Continuation continuation);

    /** New episodes of favourite series, run again after each write to either table. */
    Flow<List<EpisodeRow>> observeNew();

    /** Drops episodes and stamps of series that are no longer favourites, in one transaction. */
    Object pruneNonFavorites(Continuation continuation);

    Object pruneEpisodes(Continuation continuation);

    Object pruneWatches(Continuation continuation);

    /**
     * lastModified is a boxed Long and may be null.
     */
    Object setLastModified(long playlistId, long seriesId, Long lastModified, Continuation continuation);

    Object setWatch(SeriesWatchEntity watch, Continuation continuation);

    Object watches(Continuation<? super List<SeriesWatchEntity>> continuation);

    /**
     * The body of pruneNonFavorites: pruneEpisodes, then pruneWatches. EpisodesDaoContinuation
     * keeps dao across the first suspension and re-enters here with a null dao.
     */
    static Object pruneNonFavorites(EpisodesDao dao, Continuation continuation) {
        EpisodesDaoContinuation frame;
        // A frame of this type with the sign bit set means a resume: the bit is cleared and the
        // saved label is used. Anything else is a fresh call and gets a new frame that wraps the
        // caller's continuation.
        if (continuation instanceof EpisodesDaoContinuation && (((EpisodesDaoContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (EpisodesDaoContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new EpisodesDaoContinuation(continuation);
        }
        // On a fresh call this is null; on a resume it holds the outcome of the call that was
        // awaited.
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Saved before the call, because on resume the dao parameter arrives as null.
                frame.l$0 = dao;
                // Set before the call, so that a resume lands on case 1.
                frame.label = 1;
                // If pruneEpisodes finishes without suspending, control falls through to
                // pruneWatches within this same call.
                if (dao.pruneEpisodes(frame) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                dao = frame.l$0;
                // A failure of pruneEpisodes is thrown here, so pruneWatches never runs after it.
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                // Any other label means the frame was resumed in a state this body never sets.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Cleared so the frame no longer holds the dao while pruneWatches is pending.
        frame.l$0 = null;
        frame.label = 2;
        // If pruneWatches suspends, its resume re-enters at case 2, which returns Unit there.
        if (dao.pruneWatches(frame) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
