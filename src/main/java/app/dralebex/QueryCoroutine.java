/*
 * Wraps a PinManager.hashPin call on a stored query as a two-argument suspend lambda that takes a
 * CoroutineScope and a continuation.
 */
package app.dralebex;

import app.zalleno.retry.PinManager;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class QueryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String query;

    public QueryCoroutine(String query, Continuation $completion) {
        super(2, $completion);
        this.query = query;
    }

    @Override
    public final Object invoke(Object lhs, Object rhs) {
        CoroutineScope scope = (CoroutineScope) lhs;
        // Each invoke builds a fresh instance through create, so no state is shared between runs.
        return ((QueryCoroutine) this.create(scope, (Continuation) rhs)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object lhs, Continuation $completion) {
        return new QueryCoroutine(query, $completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failed prior result is rethrown first. Then hashPin runs directly, and its value is
        // returned without suspending.
        ResultKt.throwOnFailure($result);
        return PinManager.hashPin(query);
    }
}
