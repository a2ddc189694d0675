/*
 * Stores a captured string under the settings store's stringSettingKey, replacing any earlier
 * value with no empty check. invoke has create wrap the MutablePreferences receiver in a new
 * instance as editor. It then runs invokeSuspend with Unit, which does the single set.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.MutablePreferences;

public final class SaveStringSetting extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Receives the receiver in create; invokeSuspend casts it to MutablePreferences.
     */
    public Object editor;
    public final SettingsStore settings;
    public final String value;

    public SaveStringSetting(SettingsStore settings, Continuation continuation, String value) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        // A failed result is rethrown before the set.
        ResultKt.throwOnFailure(result);
        SettingsStore settings = this.settings;
        ((MutablePreferences) this.editor).set(settings.stringSettingKey, this.value);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {

        // Builds the copy that runs, with the same settings and value.
        SaveStringSetting saveStringSetting =
                new SaveStringSetting(settings, continuation, value);
        saveStringSetting.editor = receiver;

        return saveStringSetting;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {

        return ((SaveStringSetting) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
