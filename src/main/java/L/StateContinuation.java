/*
 * Suspension frame for ActionController.runFrom, whose three p$ fields hold values kept across a
 * suspension. Resuming stores the result, sets label's sign bit and re-enters runFrom with a null
 * argument and this frame.
 */
package L;

import f3.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public Object result;
    public final ActionController this$0;
    public int label;
    public Object p$0;
    public ActionController p$1;
    public u3.m_2 p$2;

    public StateContinuation(ActionController actionController, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = actionController;
    }

    @Override // f3.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ActionController.runFrom(this.this$0, null, this);
    }
}
