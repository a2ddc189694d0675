/*
 * Resumable frame for GuestRequestClient.sendRequest. invokeSuspend re-enters that method with
 * this object as its continuation and null for the other four arguments.
 */
package app.zalleno.ipm;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplyStepContinuation extends ContinuationImpl {
    public GuestRequestClient client;
    public ApiResult response;
    public Object result;
    public final GuestRequestClient owner;
    public int label;

    public ApplyStepContinuation(GuestRequestClient guestRequestClient, ContinuationImpl continuation) {
        super(continuation);
        this.owner = guestRequestClient;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the top bit marks the call to sendRequest as a resumption rather than a first
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.sendRequest(null, null, null, null, this);
    }
}
