package app.prefs;

import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;
import preferences.PreferenceKey;

/**
 * Stores value under settings.nullableStringKey, or passes the key to d when value is null or has
 * length 0.
 */
public final class SaveNullableString extends SuspendLambda implements Function2 {

    public Object editor;
    public final String value;
    public final SettingsStore settings;

    public SaveNullableString(SettingsStore settings, Continuation continuation, String value) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object l(Object result) {

        PreferenceKey key;
        CoroutineResults.d(result);
        PreferenceEditor preferences = (PreferenceEditor) this.editor;
        String str = this.value;

        // an empty value removes the setting
        if (str == null || str.length() == 0) {
            key = this.settings.nullableStringKey;
            preferences.d(key);
        } else {
            key = this.settings.nullableStringKey;
            preferences.e(key, str);
        }

        return Unit.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object receiver) {

        String str = this.value;
        SettingsStore settings = this.settings;

        SaveNullableString saveNullableString =
                new SaveNullableString(settings, continuation, str);

        // editor is set only on the copy built here; l needs it.
        saveNullableString.editor = receiver;
        return saveNullableString;
    }

    @Override
    public final Object g(Object receiver, Object continuation) {

        return ((SaveNullableString) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
    }
}
