/*
 * Keeps the locals of one suspended fetchConfig call, including two flags, a cursor config, a
 * mutex and the resumed result, across suspension points. When resumed, invokeSuspend re-enters
 * fetchConfig with this object as the continuation.
 */
package app.zalleno.ipm;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

// Continuation state of the suspending IpmManager.fetchConfig call.
public final class FlowContinuation extends ContinuationImpl {
    public Object input;
    public int suspendFlags;
    public boolean finished;
    public IpmManager owner;
    public Object result;
    public IpmConfig cursor;
    public Mutex state;
    public boolean started;
    public final IpmManager repository;

    public FlowContinuation(IpmManager repository,
                     ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
	public final Object invokeSuspend(Object result) {
        // The resumed value goes into result, not input, so input is not written on resume.
        this.result = result;
        suspendFlags = suspendFlags | Integer.MIN_VALUE;
        // On re-entry both boolean arguments are always false, whatever the first call passed.
        return repository.fetchConfig(false, false, this);
    }
}
