package app.prefs;

import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;
import preferences.PreferenceKey;

/**
 * Hands value with settings.accessTextKey to the PreferenceEditor as given. Null and empty strings
 * are not filtered, unlike SaveOptionalString and SaveNullableString.
 */
public final class SaveAccessTextSetting extends SuspendLambda implements Function2 {

    public Object editor;
    public final SettingsStore settings;
    public final String value;

    public SaveAccessTextSetting(SettingsStore settings, Continuation continuation, String value) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object l(Object result) {

        CoroutineResults.d(result);
        PreferenceEditor preferences = (PreferenceEditor) this.editor;
        PreferenceKey key;

        key = this.settings.accessTextKey;
        preferences.e(key, this.value);

        return Unit.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object receiver) {

        String str = this.value;
        SettingsStore settings = this.settings;

        SaveAccessTextSetting saveAccessTextSetting =
                new SaveAccessTextSetting(settings, continuation, str);
        // editor is set only on the copy; l casts and calls it.
        saveAccessTextSetting.editor = receiver;
        return saveAccessTextSetting;
    }

    @Override
    public final Object g(Object receiver, Object continuation) {

        return ((SaveAccessTextSetting) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
    }
}
