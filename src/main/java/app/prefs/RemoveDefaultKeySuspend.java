/*
 * DataStore edit step that deletes the store's searchHistoryKey entry and leaves every other
 * preference as it was. create binds a fresh copy to the editor, and invoke runs it without
 * suspending and returns Unit.
 */
package app.prefs;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RemoveDefaultKeySuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    public final SettingsStore store;

    public RemoveDefaultKeySuspend(SettingsStore settingsStore, Continuation continuation) {
        super(2, continuation);
        this.store = settingsStore;
    }

    @Override
    public final Object invoke(Object editor, Object completion) {
        RemoveDefaultKeySuspend removeDefaultKeySuspend = (RemoveDefaultKeySuspend) create((MutablePreferences) editor, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        removeDefaultKeySuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object editor, Continuation continuation) {
        RemoveDefaultKeySuspend removeDefaultKeySuspend = new RemoveDefaultKeySuspend(this.store, continuation);
        removeDefaultKeySuspend.prefs = editor;
        return removeDefaultKeySuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in as the resume result is rethrown before the editor is touched.
        // Removing a key that is already absent changes nothing.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.prefs).remove(this.store.searchHistoryKey);
        return Unit.INSTANCE;
    }
}
