/*
 * Continuation object for ContentRepository.deletePlaylist. Its fields keep a repository
 * reference, a long timestamp, the label and the resumed result across suspensions.
 */
package app.iptv.model;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimestampedSyncContinuation extends ContinuationImpl {
    public ContentRepository service;
    public long timestamp;
    public Object result;
    public int label;
    public final ContentRepository repository;

    public TimestampedSyncContinuation(ContentRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the resumed value and sets the top bit of label without clearing its other bits,
        // then calls deletePlaylist again with this object as its continuation.
        this.result = result;
        label |= Integer.MIN_VALUE;
        return repository.deletePlaylist(0L, this);
    }
}
