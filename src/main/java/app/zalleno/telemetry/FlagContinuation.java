/*
 * Keeps the suspended state of TelemetryReporter.fetchSyncStatus: a saved reporter in L$0, plus
 * the result and label slots. On resumption, invokeSuspend stores the result, sets label's sign
 * bit and calls fetchSyncStatus again with this continuation.
 */
package app.zalleno.telemetry;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlagContinuation extends ContinuationImpl {
    public TelemetryReporter L$0;
    public Object result;
    public int label;
    public final TelemetryReporter this$0;

    public FlagContinuation(TelemetryReporter telemetryReporter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = telemetryReporter;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchSyncStatus(this);
    }
}
