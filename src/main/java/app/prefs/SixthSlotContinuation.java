/*
 * Saved state for resuming SlotCollector.collectSlot after it suspends. invokeSuspend records the
 * delivered result, sets the top bit of label, and passes itself back into collectSlot.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SixthSlotContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SlotCollector owner;

    public SixthSlotContinuation(SlotCollector slotCollector, Continuation continuation) {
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
