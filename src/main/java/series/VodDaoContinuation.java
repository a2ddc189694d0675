/*
 * Coroutine frame for VodDao.replaceForPlaylist. l$0 and l$1 hold the dao and the item list across
 * suspension, and label holds the step reached. invokeSuspend stores the result and sets the sign
 * bit, so the method reuses this frame.
 */
package series;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class VodDaoContinuation extends ContinuationImpl {
    public VodDao l$0;
    public List l$1;
    public Object result;
    public int label;

    public VodDaoContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return VodDao.replaceForPlaylist(null, 0L, null, this);
    }
}
