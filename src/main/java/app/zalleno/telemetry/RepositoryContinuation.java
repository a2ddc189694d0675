/*
 * Suspended state for TelemetryStore.ensureBuffer, saving a TelemetryStore reference in L$0.
 * invokeSuspend keeps the resumed value in result, sets label's sign bit and calls ensureBuffer
 * again, passing itself.
 */
package app.zalleno.telemetry;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryContinuation extends ContinuationImpl {
    public TelemetryStore L$0;
    public Object result;
    public int label;
    public final TelemetryStore this$0;

    public RepositoryContinuation(TelemetryStore telemetryStore, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = telemetryStore;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.ensureBuffer(this);
    }
}
