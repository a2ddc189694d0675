/*
 * Suspended state for TelemetryReporter.processSyncResponse, holding a reporter and a Set across
 * the suspension. On resumption, invokeSuspend saves the result, sets label's sign bit and
 * re-enters processSyncResponse with null for both leading arguments.
 */
package app.zalleno.telemetry;

import java.util.Set;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetContinuation extends ContinuationImpl {
    public TelemetryReporter L$0;
    public Set L$1;
    public Object result;
    public int label;
    public final TelemetryReporter this$0;

    public SetContinuation(TelemetryReporter telemetryReporter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = telemetryReporter;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.processSyncResponse(null, null, this);
    }
}
