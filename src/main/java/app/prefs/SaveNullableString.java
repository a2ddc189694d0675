/*
 * Stores a captured string under the settings store's nullableStringKey, or removes that key when
 * the string is null or empty. invoke routes the MutablePreferences receiver through create into
 * editor on a fresh instance. invokeSuspend then picks remove or set once. Example: "" and null
 * both clear the key, while " " is stored because it has length 1.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

public final class SaveNullableString extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Receives the MutablePreferences from create; invokeSuspend casts it back.
     */
    public Object editor;
    public final String value;
    public final SettingsStore settings;

    /**
     * The value may be null, which invokeSuspend treats like an empty string.
     */
    public SaveNullableString(SettingsStore settings, Continuation continuation, String value) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        Preferences.Key key;
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.editor;
        String str = this.value;

        // an empty value removes the setting
        if (str == null || str.length() == 0) {
            key = this.settings.nullableStringKey;
            preferences.remove(key);
        } else {
            key = this.settings.nullableStringKey;
            // Only non-empty text reaches this write.
            preferences.set(key, str);
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {

        String str = this.value;
        SettingsStore settings = this.settings;

        // The copy keeps the same settings and value and gets the receiver as editor.
        SaveNullableString saveNullableString =
                new SaveNullableString(settings, continuation, str);

        saveNullableString.editor = receiver;
        return saveNullableString;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {

        return ((SaveNullableString) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
