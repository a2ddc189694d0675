package app.prefs;

import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;
import preferences.PreferenceKey;

/**
 * Stores value under settings.optionalStringKey, or passes the key to d when value is null or
 * empty.
 */
public final class SaveOptionalString extends SuspendLambda implements Function2 {

    public Object editor;
    public final String value;
    public final SettingsStore settings;

    public SaveOptionalString(SettingsStore settings, Continuation continuation, String value) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object l(Object result) {

        CoroutineResults.d(result);
        PreferenceEditor preferences = (PreferenceEditor) this.editor;
        String str = this.value;
        PreferenceKey key;

        // an empty value removes the setting
        if (str == null || str.length() == 0) {
            key = this.settings.optionalStringKey;
            preferences.d(key);
        } else {
            key = this.settings.optionalStringKey;
            preferences.e(key, str);
        }
        return Unit.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object receiver) {

        SaveOptionalString saveOptionalString =
                new SaveOptionalString(this.settings, continuation, this.value);
        // Only j sets editor, so l must run on this copy.
        saveOptionalString.editor = receiver;
        return saveOptionalString;
    }

    @Override
    public final Object g(Object receiver, Object continuation) {

        return ((SaveOptionalString) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
    }
}
