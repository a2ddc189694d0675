package app.prefs;

import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;

/**
 * Hands value with settings.suffixKey to the PreferenceEditor as given. An empty value is passed
 * through rather than clearing the key.
 */
public final class SaveSuffixSetting extends SuspendLambda implements Function2 {

    public Object editor;
    public final SettingsStore settings;
    public final String value;

    public SaveSuffixSetting(SettingsStore settings, Continuation continuation, String value) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object l(Object result) {

        CoroutineResults.d(result);
        PreferenceEditor preferences = (PreferenceEditor) this.editor;
        preferences.e(this.settings.suffixKey, this.value);
        return Unit.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object receiver) {

        String str = this.value;
        SettingsStore settings = this.settings;

        SaveSuffixSetting saveSuffixSetting =
                new SaveSuffixSetting(settings, continuation, str);

        // editor is assigned only here; l relies on it being set.
        saveSuffixSetting.editor = receiver;
        return saveSuffixSetting;
    }

    @Override
    public final Object g(Object receiver, Object continuation) {

        return ((SaveSuffixSetting) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
    }
}
