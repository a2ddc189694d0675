/*
 * Keeps the locals of one suspended sendPending call across suspension points. When resumed,
 * invokeSuspend records the resumed value and calls sendPending again, passing this same object as
 * the continuation.
 */
package app.zalleno.ipm;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

// Continuation state of the suspending AnalyticsQueue.sendPending call.
public final class DetailContinuation extends ContinuationImpl {
    public Object input;
    public int suspendFlags;
    public Mutex state;
    public AnalyticsQueue owner;
    public Object savedValue;
    /**
     * The AnalyticsQueue whose sendPending is re-entered on every resume. It is fixed at
     * construction.
     */
    public final AnalyticsQueue repository;

    public DetailContinuation(AnalyticsQueue repository,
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
        return repository.sendPending(this);
    }
}
