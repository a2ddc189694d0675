package app.update;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FSuspension extends ContinuationImpl {
    public UpdateManager L$0;
    public Object result;
    public int label;
    public final UpdateManager this$0;

    public FSuspension(final UpdateManager outer, final kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = outer;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;
        // Setting the sign bit of label marks this as a resumption before re-entering
        // restoreCachedInfo.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.restoreCachedInfo(this);
    }
}
