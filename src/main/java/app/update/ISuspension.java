/*
 * Continuation state for UpdateManager.shouldPrompt. On resumption it stores the result and sets
 * label's sign bit, then calls shouldPrompt again with null and false for the other arguments and
 * itself as the continuation.
 */
package app.update;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ISuspension extends ContinuationImpl {
    public long J$0;
    public Object result;
    public int label;
    public final UpdateManager this$0;

    public ISuspension(final UpdateManager outer, final kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = outer;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.shouldPrompt(null, false, this);
    }
}
