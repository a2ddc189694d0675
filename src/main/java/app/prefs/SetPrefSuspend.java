/*
 * DataStore edit step that writes a captured string under the store's userAgentKey, replacing any
 * earlier value. create binds a fresh copy to the editor, and invoke runs it without suspending
 * and returns Unit.
 */
package app.prefs;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetPrefSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    public final SettingsStore store;
    /**
     * Stored as given; nothing here trims or checks it.
     */
    public final String value;

    public SetPrefSuspend(SettingsStore settingsStore, Continuation continuation, String str) {
        super(2, continuation);
        this.store = settingsStore;
        this.value = str;
    }

    @Override
    public final Object invoke(Object editor, Object completion) {
        SetPrefSuspend setPrefSuspend = (SetPrefSuspend) create((MutablePreferences) editor, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        setPrefSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object editor, Continuation continuation) {
        SetPrefSuspend setPrefSuspend = new SetPrefSuspend(this.store, continuation, this.value);
        setPrefSuspend.prefs = editor;
        return setPrefSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the write, so the editor is left unchanged.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).set(this.store.userAgentKey, this.value);
        return Unit.INSTANCE;
    }
}
