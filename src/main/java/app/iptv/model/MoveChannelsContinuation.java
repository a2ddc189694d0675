/*
 * Resume frame for DataRepository.syncPlaylistById that keeps the repository and the last resume
 * value; invokeSuspend records the value and re-enters syncPlaylistById with this frame.
 */
package app.iptv.model;

import repository.DataRepository;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MoveChannelsContinuation extends ContinuationImpl {
    public DataRepository repository;
    public Object result;
    public int state;
    public final DataRepository service;

    public MoveChannelsContinuation(DataRepository service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the continuation as resumed
        this.state |= Integer.MIN_VALUE;
        return this.service.syncPlaylistById(0L, this);
    }
}
