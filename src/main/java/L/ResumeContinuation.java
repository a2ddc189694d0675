/*
 * Suspension frame for ActionController.awaitResult. It keeps the resume value and two saved
 * locals, and on resume it sets label's sign bit and re-enters awaitResult with itself.
 */
package L;

import f3.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public ActionController p$0;
    public int p$1;
    public Object result;
    public int label;
    public final ActionController this$0;

    public ResumeContinuation(ActionController actionController, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = actionController;
    }

    @Override // f3.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.awaitResult(this);
    }
}
