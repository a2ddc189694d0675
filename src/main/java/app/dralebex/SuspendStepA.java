/*
 * Holds resume data for PinHelper.resetPinSession and re-enters it with itself when resumed.
 */
package app.dralebex;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for PinHelper.resetPinSession
public final class SuspendStepA extends ContinuationImpl {
    public final PinHelper owner;
    public PinHelper delegate;

    public Object result;
    public int label;

    public SuspendStepA(PinHelper delegate, ContinuationImpl cont) {
        super(cont);
        this.owner = delegate;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label marks the re-entry as a resumption rather than a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resetPinSession(this);
    }
}
