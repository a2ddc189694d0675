/*
 * Holds SlotCollector.collectSlot's saved state so that it can resume. On resume it keeps the
 * delivered result, sets the top bit of label and calls collectSlot again with itself as the
 * continuation.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FifthSlotContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SlotCollector owner;

    public FifthSlotContinuation(SlotCollector slotCollector, Continuation continuation) {
        super(continuation);
        this.owner = slotCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collectSlot(null, this);
    }
}
