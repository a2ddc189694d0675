/*
 * Writes one captured boolean under the settings store's flagKey, replacing any earlier value.
 * invoke has create build a new instance holding the MutablePreferences receiver in editor. It
 * then calls invokeSuspend with Unit, which performs the set.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.MutablePreferences;

public final class SaveFlagSetting extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Null until create binds the receiver to the copy that will run.
     */
    public Object editor;
    public final SettingsStore settings;
    public final boolean value;

    public SaveFlagSetting(SettingsStore settings, boolean value, Continuation continuation) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        // Rethrows a failed result before touching the preferences.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.editor).set(this.settings.flagKey, this.value);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {

        // Same settings and value as this instance, bound to the given receiver.
        SaveFlagSetting saveFlagSetting =
                new SaveFlagSetting(this.settings, this.value, continuation);
        saveFlagSetting.editor = receiver;

        return saveFlagSetting;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {

        return ((SaveFlagSetting) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
