/*
 * Suspending predicate over LayoutConfig values that accepts only EpgRefresherCompanion instances
 * whose rank does not exceed the rank of the config captured at construction.
 */
package L;

import Z2.ResultKt;
import Z2.Unit;
import d3.Continuation;
import f3.SuspendLambda;
import l3.Function2;

public final class NewerOrSameFilter extends SuspendLambda implements Function2 {
    /**
     * Upper bound for accepted ranks, and equal ranks pass: a ceiling of rank 3 accepts rank 3 and
     * rejects rank 4.
     */
    public final LayoutConfig $publishedCeiling;
    public Object result;

    public NewerOrSameFilter(LayoutConfig layoutConfig, Continuation continuation) {
        super(2, continuation);
        this.$publishedCeiling = layoutConfig;
    }

    @Override // l3.Function2
    public final Object invoke(Object obj, Object obj2) {
        LayoutConfig layoutConfig = (LayoutConfig) obj;
        NewerOrSameFilter newerOrSameFilter = (NewerOrSameFilter) j((Continuation) obj2, layoutConfig);
        Unit unit = Unit.INSTANCE;
        return newerOrSameFilter.invokeSuspend(unit);
    }

    @Override // f3.SuspendLambda
    public final Continuation j(Continuation continuation, Object obj) {
        NewerOrSameFilter newerOrSameFilter = new NewerOrSameFilter(this.$publishedCeiling, continuation);
        newerOrSameFilter.result = obj;
        return newerOrSameFilter;
    }

    @Override // f3.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        LayoutConfig layoutConfig = (LayoutConfig) this.result;
        return Boolean.valueOf(layoutConfig instanceof EpgRefresherCompanion && layoutConfig.rank <= this.$publishedCeiling.rank);
    }
}
