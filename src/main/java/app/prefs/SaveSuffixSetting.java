/*
 * Writes a captured string under the settings store's suffixKey, overwriting whatever was stored.
 * invoke casts the receiver, and create copies settings and value into a new instance with that
 * receiver in editor. invokeSuspend then performs one set and returns Unit.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.MutablePreferences;

public final class SaveSuffixSetting extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Null on the constructed instance; set on the copy by create.
     */
    public Object editor;
    public final SettingsStore settings;
    public final String value;

    public SaveSuffixSetting(SettingsStore settings, Continuation continuation, String value) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        // Throws when the resumed result is a failure, so no write happens then.
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.editor;
        // The value is stored exactly as captured, with no trimming or empty check.
        preferences.set(this.settings.suffixKey, this.value);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {

        String str = this.value;
        SettingsStore settings = this.settings;

        // Same settings and value, new editor.
        SaveSuffixSetting saveSuffixSetting =
                new SaveSuffixSetting(settings, continuation, str);

        saveSuffixSetting.editor = receiver;
        return saveSuffixSetting;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {

        return ((SaveSuffixSetting) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
