package app.dralebex;

import app.zalleno.retry.PinManager;

public final class QueryCoroutine extends f3.i_2 implements l3.p_2 {
    public final String query;

    public QueryCoroutine(String query, d3.c_2 $completion) {
        super(2, $completion);
        this.query = query;
    }

    @Override
    public final Object g(Object lhs, Object rhs) {
        u3.s_2 scope = (u3.s_2) lhs;
        // Each invocation builds a new instance carrying the given completion and then runs it.
        return ((QueryCoroutine) this.j((d3.c_2) rhs, scope)).l(Z2.u_2.a);
    }

    @Override
    public final d3.c_2 j(d3.c_2 $completion, Object lhs) {
        return new QueryCoroutine(query, $completion);
    }

    @Override
    public final Object l(Object $result) {
        Z2.a_2.d($result);
        // The body has no suspension point. It returns PinManager.hashPin of the captured query in
        // one step.
        return PinManager.hashPin(query);
    }
}
