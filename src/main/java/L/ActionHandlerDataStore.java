/*
 * Acts as a flow collector whose behaviour depends on the stored kind. For kind 1 the emitted
 * value is ignored, and the ActionController held in this$0 is asked to run again through runAll
 * unless an ErrorLayout is on top of its current stack. A suspended runAll hands
 * COROUTINE_SUSPENDED back to the caller; otherwise emit finishes with Unit.
 */
package L;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The kind of ActionHandler that R8 merged in from DataStore: kind 1 is DataStoreImpl's collector
 * of update notifications, which reads the data again unless the store is closed (ActionController
 * is DataStoreImpl, ErrorLayout its Final state, current its in-memory cache). They are DataStore
 * internals, which the public API does not offer, and nothing in the app creates this kind, so this
 * file copies library internals and stays out of the build (README).
 */
public final class ActionHandlerDataStore implements FlowCollector {
    public final int switching_field;
    /**
     * For kind 1 this holds the ActionController that emit casts and runs.
     */
    public final Object this$0;

    public ActionHandlerDataStore(int i, Object obj) {
        this.switching_field = i;
        this.this$0 = obj;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.this$0;
        // Any kind other than 1 throws IllegalStateException on the first emit.
        switch (this.switching_field) {
            case 1:
                ActionController actionController = (ActionController) obj2;
                Object runAll;
                // Nothing runs while an ErrorLayout is on top of current; the && short-circuits,
                // so runAll is called only otherwise.
                if (!(actionController.current.peek() instanceof ErrorLayout) && (runAll = ActionController.runAll(actionController, true, continuation)) == coroutineSingletons) {
                    // Returning the suspension marker instead of Unit is what lets the collecting
                    // coroutine suspend until runAll completes.
                    return runAll;
                }
                // Reached both when the ErrorLayout check skips the run and when runAll finishes
                // without suspending.
                return unit;
            default:
                throw new IllegalStateException("kind " + this.switching_field + " is in ActionHandler");
        }
    }
}
