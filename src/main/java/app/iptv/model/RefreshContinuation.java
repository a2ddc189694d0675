/*
 * Resume frame for DataRepository.searchPrograms that holds only the resume value and state;
 * invokeSuspend records the value and re-enters searchPrograms with this frame.
 */
package app.iptv.model;

import repository.DataRepository;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final DataRepository input;

    public RefreshContinuation(DataRepository repo, ContinuationImpl completion) {
        super(completion);
        this.input = repo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the continuation as resumed
        this.state |= Integer.MIN_VALUE;
        return this.input.searchPrograms(null, 0, this);
    }
}
