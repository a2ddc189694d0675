/*
 * Continuation state for UpdateManager.shouldCheck. When resumed, invokeSuspend records the
 * result, sets the sign bit of label and passes itself back into shouldCheck as the continuation.
 */
package app.update;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CSuspension extends ContinuationImpl {
    /**
     * Holds a long value across suspension for shouldCheck.
     */
    public long J$0;
    public Object result;
    public int label;
    public final UpdateManager this$0;

    public CSuspension(final UpdateManager outer, final kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = outer;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.shouldCheck(this);
    }
}
