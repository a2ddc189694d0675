/*
 * Resume frame for DataRepository.getSeriesMetadata that keeps the repository and the last resume
 * value across suspensions; invokeSuspend records the value and re-enters getSeriesMetadata with
 * this frame.
 */
package app.iptv.model;

import repository.DataRepository;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearCacheContinuation extends ContinuationImpl {
    public DataRepository repository;
    public Object result;
    public int state;
    public final DataRepository input;

    public ClearCacheContinuation(DataRepository repo, ContinuationImpl completion) {
        super(completion);
        this.input = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the continuation as resumed
        this.state |= Integer.MIN_VALUE;
        return this.input.getSeriesMetadata(0L, 0L, this);
    }
}
