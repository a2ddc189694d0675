/*
 * Resume frame for DataRepository.getChannelInfo that keeps the repository and an id across
 * suspensions; invokeSuspend records the resume value and re-enters getChannelInfo with this
 * frame.
 */
package app.iptv.model;

import repository.DataRepository;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncCountContinuation extends ContinuationImpl {
    public DataRepository repository;
    public long id;
    public Object result;
    public int state;
    public final DataRepository service;

    public SyncCountContinuation(DataRepository service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the continuation as resumed
        this.state |= Integer.MIN_VALUE;
        return this.service.getChannelInfo(0L, this);
    }
}
