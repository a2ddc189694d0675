/*
 * Resume frame for DataRepository.refreshFavorites that keeps the repository and the last resume
 * value; invokeSuspend records the value and re-enters refreshFavorites with this frame.
 */
package app.iptv.model;

import repository.DataRepository;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadChannelsContinuation extends ContinuationImpl {
    public DataRepository repository;
    public Object result;
    public int state;
    public final DataRepository input;

    public LoadChannelsContinuation(DataRepository repo, ContinuationImpl completion) {
        super(completion);
        this.input = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the continuation as resumed
        this.state |= Integer.MIN_VALUE;
        return this.input.refreshFavorites(this);
    }
}
