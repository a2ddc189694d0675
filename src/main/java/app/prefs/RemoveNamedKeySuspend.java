/*
 * DataStore edit step that deletes the preference whose key SettingsStore.positionKey builds from
 * a captured name. create binds a fresh copy with the same store and name to the editor, and
 * invoke runs it straight through and returns Unit.
 */
package app.prefs;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RemoveNamedKeySuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    public final SettingsStore store;
    /**
     * Input to positionKey; the key built from it is the only one removed.
     */
    public final String name;

    public RemoveNamedKeySuspend(SettingsStore settingsStore, Continuation continuation, String str) {
        super(2, continuation);
        this.store = settingsStore;
        this.name = str;
    }

    @Override
    public final Object invoke(Object editor, Object completion) {
        RemoveNamedKeySuspend removeNamedKeySuspend = (RemoveNamedKeySuspend) create((MutablePreferences) editor, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        removeNamedKeySuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object editor, Continuation continuation) {
        RemoveNamedKeySuspend removeNamedKeySuspend = new RemoveNamedKeySuspend(this.store, continuation, this.name);
        removeNamedKeySuspend.prefs = editor;
        return removeNamedKeySuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutablePreferences prefs = (MutablePreferences) this.prefs;
        SettingsStore.Companion companion = SettingsStore.Companion;
        SettingsStore settingsStore = this.store;
        // Throws NullPointerException when store is null, even though positionKey is called
        // statically.
        settingsStore.getClass();
        prefs.remove(SettingsStore.positionKey(this.name));
        return Unit.INSTANCE;
    }
}
