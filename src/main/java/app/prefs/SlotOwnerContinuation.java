/*
 * Saved state that lets SlotCollector.collectSlot continue after a suspension. On resume it stores
 * the result, sets the high bit of label, and calls collectSlot again with itself.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SlotOwnerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SlotCollector owner;

    public SlotOwnerContinuation(SlotCollector sectionHolder, Continuation continuation) {
        super(continuation);
        this.owner = sectionHolder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collectSlot(null, this);
    }
}
