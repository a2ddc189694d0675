/*
 * DataStore edit step that deletes both the legal acceptance version and its timestamp. Because
 * both removals happen inside one edit, readers never see one key without the other as a result of
 * this step.
 */
package app.prefs;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RemoveKeysSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    public final SettingsStore store;

    public RemoveKeysSuspend(SettingsStore settingsStore, Continuation continuation) {
        super(2, continuation);
        this.store = settingsStore;
    }

    @Override
    public final Object invoke(Object editor, Object completion) {
        RemoveKeysSuspend removeKeysSuspend = (RemoveKeysSuspend) create((MutablePreferences) editor, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        removeKeysSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object editor, Continuation continuation) {
        RemoveKeysSuspend removeKeysSuspend = new RemoveKeysSuspend(this.store, continuation);
        removeKeysSuspend.prefs = editor;
        return removeKeysSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutablePreferences prefs = (MutablePreferences) this.prefs;
        // Either key may already be absent; removing a missing key changes nothing.
        prefs.remove(this.store.legalAcceptedVersionKey);
        prefs.remove(this.store.legalAcceptedAtKey);
        return Unit.INSTANCE;
    }
}
