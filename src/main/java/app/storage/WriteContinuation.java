/*
 * Suspension frame for EpgRefresherCompanion.write, keeping the companion and a BufferedSink
 * across suspension. On resumption it saves the result, sets the high bit of label, and re-enters
 * write with this frame.
 */
package app.storage;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import okio.BufferedSink;

public final class WriteContinuation extends ContinuationImpl {
    public EpgRefresherCompanion L$0;
    public BufferedSink L$1;
    public Object result;
    public int label;
    public final EpgRefresherCompanion this$0;

    public WriteContinuation(EpgRefresherCompanion epgRefresherCompanion, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = epgRefresherCompanion;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return EpgRefresherCompanion.write(this.this$0, this);
    }
}
