/*
 * Carries TelemetryReporter.buildReport across suspensions, saving a reporter, a TelemetryBuffer,
 * three JsonObjectBuilder slots, a String, a long and a boolean between steps. invokeSuspend
 * stores the resumed value in result, sets label's sign bit and calls buildReport again with this
 * continuation as its only argument.
 */
package app.zalleno.telemetry;

import app.zalleno.data.telemetry.TelemetryBuffer;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.serialization.json.JsonObjectBuilder;

public final class TelemetryUploadContinuation extends ContinuationImpl {
    public TelemetryReporter L$0;
    public TelemetryBuffer L$1;
    public JsonObjectBuilder L$2;
    public JsonObjectBuilder L$3;
    public String L$4;
    public JsonObjectBuilder L$5;
    public long J$0;
    public boolean Z$0;
    public Object result;
    public int label;
    public final TelemetryReporter this$0;

    public TelemetryUploadContinuation(TelemetryReporter telemetryReporter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = telemetryReporter;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.buildReport(this);
    }
}
