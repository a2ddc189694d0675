/*
 * Writes one captured boolean under the settings store's booleanSettingKey. A run goes through
 * invoke, then create, which binds the MutablePreferences receiver into editor on a new instance.
 * invokeSuspend then does the single set and returns Unit.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.MutablePreferences;

public final class SaveBooleanSetting extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only on the instance made by create; the constructed instance keeps it null.
     */
    public Object editor;
    public final SettingsStore settings;
    public final boolean value;

    public SaveBooleanSetting(SettingsStore settings, boolean value, Continuation continuation) {

        super(2, continuation);
        this.value = value;
        this.settings = settings;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        // A failed result is rethrown before the set.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.editor).set(this.settings.booleanSettingKey, this.value);

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {

        // The original instance is never run itself; this copy carries the same settings and
        // value.
        SaveBooleanSetting saveBooleanSetting =
                new SaveBooleanSetting(settings, value, continuation);
        saveBooleanSetting.editor = receiver;

        return saveBooleanSetting;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {

        return ((SaveBooleanSetting) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
