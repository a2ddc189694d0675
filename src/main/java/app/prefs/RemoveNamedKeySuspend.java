package app.prefs;

import P.MutablePreferences;
import Z2.Unit;
import d3.Continuation;
import f3.SuspendLambda;
import l3.Function2;

/**
 * Edit block that drops the saved position for one name. The key is rebuilt from the name on every
 * run.
 */
public final class RemoveNamedKeySuspend extends SuspendLambda implements Function2 {
    public Object prefs;
    public final SettingsStore store;
    public final String name;

    public RemoveNamedKeySuspend(SettingsStore settingsStore, Continuation continuation, String str) {
        super(2, continuation);
        this.store = settingsStore;
        this.name = str;
    }

    @Override
    public final Object invoke(Object editor, Object completion) {
        RemoveNamedKeySuspend removeNamedKeySuspend = (RemoveNamedKeySuspend) j((Continuation) completion, (MutablePreferences) editor);
        Unit unit = Unit.INSTANCE;
        removeNamedKeySuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object editor) {
        RemoveNamedKeySuspend removeNamedKeySuspend = new RemoveNamedKeySuspend(this.store, continuation, this.name);
        removeNamedKeySuspend.prefs = editor;
        return removeNamedKeySuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Z2.a_2.throwOnFailure(result);
        MutablePreferences prefs = (MutablePreferences) this.prefs;
        Companion companion = SettingsStore.Companion;
        SettingsStore settingsStore = this.store;
        // getClass throws when the store is null. positionKey is static and does not read the
        // store itself.
        settingsStore.getClass();
        // Only the key derived from name is removed, and positions saved under other names stay.
        prefs.remove(SettingsStore.positionKey(this.name));
        return Unit.INSTANCE;
    }
}
