/*
 * Stores a captured string under the settings store's hostKey, with no check on its content.
 * invoke casts the receiver to MutablePreferences, and create copies settings and value into a new
 * instance with that receiver as editor. invokeSuspend then runs once to do the write.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.MutablePreferences;

public final class SaveHostSetting extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set by create; invokeSuspend reads it as MutablePreferences.
     */
    public Object editor;
    public final SettingsStore settings;
    public final String value;

    public SaveHostSetting(SettingsStore settings, Continuation continuation, String value) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        // A failure in the resumed result is thrown here, before the write.
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.editor;
        preferences.set(this.settings.hostKey, this.value);

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        // Builds the instance that actually runs, so the constructed one stays unbound.
        SaveHostSetting saveHostSetting =
                new SaveHostSetting(settings, continuation, value);
        saveHostSetting.editor = receiver;
        return saveHostSetting;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((SaveHostSetting) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
