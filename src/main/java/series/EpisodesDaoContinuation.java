/*
 * The frame in which EpisodesDao.pruneNonFavorites keeps its progress; each resume records the
 * awaited result and runs the body again with this frame.
 */
package series;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of a suspended EpisodesDao.pruneNonFavorites call. l$0 keeps the dao across the
 * suspension, and label records the resume point.
 */
public final class EpisodesDaoContinuation extends ContinuationImpl {
    public EpisodesDao l$0;
    public Object result;
    public int label;

    public EpisodesDaoContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a re-entry with this object.
        this.label |= Integer.MIN_VALUE;
        // The null dao is not used on re-entry: at label 1 the body takes the dao from l$0, and at
        // label 2 it needs none.
        return EpisodesDao.pruneNonFavorites(null, this);
    }
}
