/*
 * Stores one string, captured at construction, under the settings store's accessTextKey,
 * overwriting any earlier value. invoke casts its first argument to MutablePreferences and has
 * create wrap it in a fresh instance as editor. It then runs invokeSuspend with Unit; the value is
 * written unchanged, with no empty or null check.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

public final class SaveAccessTextSetting extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Null until create sets it; invokeSuspend expects it to be a MutablePreferences.
     */
    public Object editor;
    public final SettingsStore settings;
    public final String value;

    /**
     * The arity 2 given to super matches invoke's two arguments, the receiver and the
     * continuation.
     */
    public SaveAccessTextSetting(SettingsStore settings, Continuation continuation, String value) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        // Rethrows if the resumed result carries a failure, so nothing is written in that case.
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.editor;
        Preferences.Key key;

        key = this.settings.accessTextKey;
        preferences.set(key, this.value);

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {

        // The new instance gets the same settings and value; only editor differs.
        String str = this.value;
        SettingsStore settings = this.settings;

        SaveAccessTextSetting saveAccessTextSetting =
                new SaveAccessTextSetting(settings, continuation, str);
        saveAccessTextSetting.editor = receiver;
        return saveAccessTextSetting;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {

        return ((SaveAccessTextSetting) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
