/*
 * Keeps the locals of one suspended checkReady call across suspension points. When resumed,
 * invokeSuspend records the resumed value and calls checkReady again on the stored manager with
 * this object as the continuation.
 */
package app.zalleno.ipm;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state of the suspending IpmManager.checkReady call.
public final class ShowContinuation extends ContinuationImpl {
    public Object input;
    public int suspendFlags;
    public IpmManager owner;
    public final IpmManager repository;

    public ShowContinuation(IpmManager repository,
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
        return repository.checkReady(this);
    }
}
