/*
 * Resumable frame for IpmManager.loadConfig. It has a manager slot and the resumed result, and the
 * top bit set on label before re-entry marks the call as a resumption.
 */
package app.zalleno.ipm;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadConfigContinuation extends ContinuationImpl {
    public IpmManager manager;
    public Object result;
    public final IpmManager owner;
    public int label;

    public LoadConfigContinuation(IpmManager ipmManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = ipmManager;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadConfig(this);
    }
}
