/*
 * Holds the resume state for SlotCollector.collectSlot. When resumed, it keeps the result, sets
 * the high bit of label, and calls collectSlot again, passing itself as the continuation.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SeventhSlotContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SlotCollector owner;

    public SeventhSlotContinuation(SlotCollector slotCollector, Continuation continuation) {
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
