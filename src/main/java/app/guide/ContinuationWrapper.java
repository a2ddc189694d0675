/*
 * Resumes a suspended collect on upstream: invokeSuspend stores the resumed value in result, marks
 * label, and calls collect again with itself as the continuation and null as the collector.
 */
package app.guide;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.IntCompanionObject;

public final class ContinuationWrapper extends ContinuationImpl {
    public final Flow upstream;
    public int label;
    public Object result;

    public ContinuationWrapper(Flow upstream, Continuation completion) {
        super(completion);
        this.upstream = upstream;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, leaving the lower bits of label
        // unchanged, which under the usual Kotlin convention tells the resumed call that it is
        // being re-entered.
        this.label |= IntCompanionObject.MIN_VALUE;
        Flow upstream = this.upstream;
        return upstream.collect(null, this);
    }
}
