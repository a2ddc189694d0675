package app.prefs;

import P.MutablePreferences;
import Z2.Unit;
import d3.Continuation;
import f3.SuspendLambda;
import l3.Function2;

/**
 * Edit block that removes only the search history key. Every other entry in the preferences is
 * left as it was.
 */
public final class RemoveDefaultKeySuspend extends SuspendLambda implements Function2 {
    public Object prefs;
    public final SettingsStore store;

    public RemoveDefaultKeySuspend(SettingsStore settingsStore, Continuation continuation) {
        super(2, continuation);
        this.store = settingsStore;
    }

    @Override
    public final Object invoke(Object editor, Object completion) {
        RemoveDefaultKeySuspend removeDefaultKeySuspend = (RemoveDefaultKeySuspend) j((Continuation) completion, (MutablePreferences) editor);
        Unit unit = Unit.INSTANCE;
        removeDefaultKeySuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object editor) {
        RemoveDefaultKeySuspend removeDefaultKeySuspend = new RemoveDefaultKeySuspend(this.store, continuation);
        removeDefaultKeySuspend.prefs = editor;
        return removeDefaultKeySuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before any edit, so nothing is removed in that case.
        Z2.a_2.throwOnFailure(result);
        ((MutablePreferences) this.prefs).remove(this.store.searchHistoryKey);
        return Unit.INSTANCE;
    }
}
