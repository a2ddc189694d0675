/*
 * Writes a captured string under the settings store's stringIfChangedKey only when it differs from
 * the value already stored. The current value is read and compared through Intrinsics.areEqual, a
 * null-safe equals, so two nulls count as equal. invoke goes through create, which binds the
 * MutablePreferences receiver into editor, then runs invokeSuspend.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.MutablePreferences;

public final class SaveStringIfChanged extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Holds the receiver from create; both the read and the conditional write use it.
     */
    public Object editor;
    public final SettingsStore settings;
    public final String value;

    public SaveStringIfChanged(SettingsStore settings, Continuation continuation, String value) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.editor;
        SettingsStore settings = this.settings;
        // Null when the key has no entry yet, which then differs from any non-null value.
        Object current = preferences.get(settings.stringIfChangedKey);
        String str = this.value;
        // Example: stored "abc" with value "abc" skips the write; stored "abc" with value "abd"
        // writes "abd".
        if (!Intrinsics.areEqual(current, str)) {
            preferences.set(settings.stringIfChangedKey, str);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        // Copies settings and value into the instance that runs.
        SaveStringIfChanged saveStringIfChanged =
                new SaveStringIfChanged(settings, continuation, value);
        saveStringIfChanged.editor = receiver;

        return saveStringIfChanged;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((SaveStringIfChanged) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
