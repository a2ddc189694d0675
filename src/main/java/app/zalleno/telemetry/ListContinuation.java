/*
 * Carries the suspended state of CrashReporter.uploadPendingReports: two saved ArrayList
 * references, plus result and label. invokeSuspend records the resumed value, sets label's sign
 * bit and re-enters uploadPendingReports with null as its first argument and this continuation.
 */
package app.zalleno.telemetry;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListContinuation extends ContinuationImpl {
    public ArrayList L$0;
    public ArrayList L$1;
    public Object result;
    public int label;
    public final CrashReporter this$0;

    public ListContinuation(CrashReporter crashReporter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = crashReporter;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.uploadPendingReports(null, this);
    }
}
