/*
 * Holds resume data for PinHelper.loadStoredPin and re-enters it with itself on resume.
 */
package app.dralebex;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for PinHelper.loadStoredPin
public final class SuspendStepB extends ContinuationImpl {
    public Object result;
    public final PinHelper owner;
    public int state;

    public SuspendStepB(PinHelper delegate, ContinuationImpl cont) {
        super(cont);
        this.owner = delegate;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Under Kotlin's suspend convention, the sign bit set on state flags this call as a
        // resumption.
        this.state |= Integer.MIN_VALUE;
        return this.owner.loadStoredPin(this);
    }
}
