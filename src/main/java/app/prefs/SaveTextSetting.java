/*
 * Stores a captured string under the settings store's textKey, replacing the previous value.
 * invoke passes the MutablePreferences receiver to create, which puts it into editor on a fresh
 * instance. That instance's invokeSuspend makes the single write and returns Unit.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.MutablePreferences;

public final class SaveTextSetting extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the receiver only on the copy that create builds.
     */
    public Object editor;
    public final SettingsStore settings;
    public final String value;

    public SaveTextSetting(SettingsStore settings, Continuation continuation, String value) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        // A failure in the resumed result is rethrown before the write.
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.editor;
        preferences.set(this.settings.textKey, this.value);

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {

        // The copy carries this instance's settings and value.
        SaveTextSetting saveTextSetting =
                new SaveTextSetting(settings, continuation, value);
        saveTextSetting.editor = receiver;
        return saveTextSetting;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {

        return ((SaveTextSetting) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
