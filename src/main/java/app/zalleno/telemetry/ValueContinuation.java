/*
 * Suspended state for TelemetryStore.loadBuffer, saving an untyped value and a kotlinx Mutex
 * between steps. invokeSuspend keeps the resumed value, sets label's sign bit and re-enters
 * loadBuffer with this continuation.
 */
package app.zalleno.telemetry;

import kotlinx.coroutines.sync.Mutex;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValueContinuation extends ContinuationImpl {
    public Object L$0;
    public Mutex L$1;
    public Object result;
    public int label;
    public final TelemetryStore this$0;

    public ValueContinuation(TelemetryStore telemetryStore, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = telemetryStore;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadBuffer(this);
    }
}
