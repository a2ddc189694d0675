/*
 * Suspension frame for IpmRepository.emit. On resume it records the value, sets label's sign bit
 * and calls emit again with a null value and this frame, which carries the saved label.
 */
package L;

import d3.Continuation;
import f3.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final IpmRepository this$0;

    public RetryContinuation(IpmRepository ipmRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = ipmRepository;
    }

    @Override // f3.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
