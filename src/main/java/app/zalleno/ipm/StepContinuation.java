/*
 * invokeSuspend stores the resumed value in result and sets the top bit of label to flag a
 * resumption. It then calls IpmManager.refreshLocked again with this frame.
 */
package app.zalleno.ipm;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

/**
 * Holds refreshLocked's state across a suspension, including the Mutex it holds.
 */
public final class StepContinuation extends ContinuationImpl {
    public IpmManager manager;
    /**
     * As a field of the frame, the lock reference survives each suspension of refreshLocked.
     */
    public Mutex lock;
    public Object result;
    public final IpmManager owner;
    public int label;

    public StepContinuation(IpmManager ipmManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = ipmManager;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshLocked(this);
    }
}
