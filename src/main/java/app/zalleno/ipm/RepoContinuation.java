/*
 * Keeps the locals of one suspended pollServer call, a JsonObject and the owning manager, across
 * suspension points. When resumed, invokeSuspend re-enters the static IpmManager.pollServer with
 * the stored manager and this object.
 */
package app.zalleno.ipm;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.serialization.json.JsonObject;

// Continuation state of the suspending IpmManager.pollServer call.
public final class RepoContinuation extends ContinuationImpl {
    public Object input;
    public int suspendFlags;
    public JsonObject state;
    public IpmManager owner;
    /**
     * The IpmManager passed explicitly to the static pollServer on every resume.
     */
    public final IpmManager repository;

    public RepoContinuation(IpmManager repository,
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
        return IpmManager.pollServer(repository, this);
    }
}
