/*
 * Flow collector that accepts Unit values and returns at once without using them; it holds no
 * state, so the single INSTANCE can serve every collection.
 */
package L;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class NoopAction implements FlowCollector {
    public static final NoopAction INSTANCE = new NoopAction();

    @Override // x3.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = (Unit) obj;
        return Unit.INSTANCE;
    }
}
