/*
 * Suspended state for TelemetryStore.withBuffer, with three untyped saved slots plus result and
 * label. invokeSuspend stores the resumed value, sets label's sign bit and re-enters withBuffer
 * with null first and this continuation second.
 */
package app.zalleno.telemetry;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object result;
    public int label;
    public final TelemetryStore this$0;

    public SettingsContinuation(TelemetryStore telemetryStore, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = telemetryStore;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.withBuffer(null, this);
    }
}
