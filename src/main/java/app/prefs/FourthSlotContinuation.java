/*
 * Saved state that lets SlotCollector.collectSlot pick up after a suspension. invokeSuspend
 * records the resume result, sets the high bit of label, and passes itself back into collectSlot.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FourthSlotContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SlotCollector owner;

    public FourthSlotContinuation(SlotCollector slotCollector, Continuation continuation) {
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
