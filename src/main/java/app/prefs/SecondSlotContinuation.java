/*
 * Saved state that lets SlotCollector.collectSlot resume after a suspension. invokeSuspend stores
 * the delivered result, sets the top bit of label, and hands itself back to collectSlot.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondSlotContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SlotCollector owner;

    public SecondSlotContinuation(SlotCollector slotCollector, Continuation continuation) {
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
