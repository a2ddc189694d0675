/*
 * Writes a captured string under the settings store's optionalStringKey, or deletes the key when
 * the string is null or has length zero. create makes a new instance holding the
 * MutablePreferences receiver in editor, and invoke runs that instance's invokeSuspend once.
 * Whitespace is not trimmed, so " " is saved as is.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

public final class SaveOptionalString extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Set by create to the receiver that invokeSuspend edits.
     */
    public Object editor;
    public final String value;
    public final SettingsStore settings;

    /**
     * A null value is accepted here; it clears the key when the body runs.
     */
    public SaveOptionalString(SettingsStore settings, Continuation continuation, String value) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.editor;
        String str = this.value;
        Preferences.Key key;

        // an empty value removes the setting
        if (str == null || str.length() == 0) {
            key = this.settings.optionalStringKey;
            preferences.remove(key);
        } else {
            key = this.settings.optionalStringKey;
            // Reached only for text of length one or more.
            preferences.set(key, str);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {

        // Uses this instance's settings and value for the copy that runs.
        SaveOptionalString saveOptionalString =
                new SaveOptionalString(this.settings, continuation, this.value);
        saveOptionalString.editor = receiver;
        return saveOptionalString;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {

        return ((SaveOptionalString) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
