/*
 * Suspending predicate over LayoutConfig values that rejects ErrorLayout instances and accepts
 * everything else, including null.
 */
package L;

import Z2.ResultKt;
import Z2.Unit;
import d3.Continuation;
import f3.SuspendLambda;
import l3.Function2;

public final class NonErrorFilter extends SuspendLambda implements Function2 {
    public Object result;

    /**
     * The arity is passed through here, but the copies made for each call are always built with 2.
     */
    public NonErrorFilter(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override // l3.Function2
    public final Object invoke(Object obj, Object obj2) {
        LayoutConfig layoutConfig = (LayoutConfig) obj;
        // Each invocation runs on a new copy holding the candidate, then evaluates at once with
        // Unit as the resume value.
        NonErrorFilter nonErrorFilter = (NonErrorFilter) j((Continuation) obj2, layoutConfig);
        Unit unit = Unit.INSTANCE;
        return nonErrorFilter.invokeSuspend(unit);
    }

    @Override // f3.SuspendLambda
    public final Continuation j(Continuation continuation, Object obj) {
        NonErrorFilter nonErrorFilter = new NonErrorFilter(2, continuation);
        nonErrorFilter.result = obj;
        return nonErrorFilter;
    }

    @Override // f3.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(!((LayoutConfig) this.result instanceof ErrorLayout));
    }
}
