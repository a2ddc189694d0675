/*
 * Holds the suspended state of Pinger.ping: a SharedPreferences reference and a long, with result
 * and label. When resumed, it stores the result, sets label's sign bit and calls ping again with
 * null first and this continuation.
 */
package app.zalleno.telemetry;

import android.content.SharedPreferences;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PrefsContinuation extends ContinuationImpl {
    public SharedPreferences L$0;
    public long J$0;
    public Object result;
    public int label;
    public final Pinger this$0;

    public PrefsContinuation(Pinger pinger, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = pinger;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.ping(null, this);
    }
}
