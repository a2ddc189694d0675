/*
 * Keeps the locals of one suspended downloadMusic call, a mutex, a config cursor and a result,
 * across suspension points. When resumed, invokeSuspend records the resumed value and re-enters
 * the static IpmManager.downloadMusic with the stored manager.
 */
package app.zalleno.ipm;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

// Continuation state of the suspending IpmManager.downloadMusic call.
public final class SuspendCallContinuation extends ContinuationImpl {
    public Object input;
    public int suspendFlags;
    public Mutex state;
    public IpmConfig cursor;
    public Object result;
    public final IpmManager repository;

    public SuspendCallContinuation(IpmManager repository,
                            ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
	public final Object invokeSuspend(Object result) {
        this.input = result;
        // Sets the top bit of suspendFlags and leaves the lower bits as they were before
        // re-entering.
        suspendFlags = suspendFlags | Integer.MIN_VALUE;
        // On re-entry the second argument is always null, whatever the first call passed.
        return IpmManager.downloadMusic(repository, null, this);
    }
}
