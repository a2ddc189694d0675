package app.prefs;

import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;

/**
 * Hands value with settings.textKey to the PreferenceEditor as given. Unlike SaveOptionalString,
 * null and empty values are not filtered out.
 */
public final class SaveTextSetting extends SuspendLambda implements Function2 {
    public Object editor;
    public final SettingsStore settings;
    public final String value;

    public SaveTextSetting(SettingsStore settings, Continuation continuation, String value) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object l(Object result) {

        CoroutineResults.d(result);
        PreferenceEditor preferences = (PreferenceEditor) this.editor;
        preferences.e(this.settings.textKey, this.value);

        return Unit.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object receiver) {

        SaveTextSetting saveTextSetting =
                new SaveTextSetting(settings, continuation, value);
        // Only j sets editor, so l must run on this copy.
        saveTextSetting.editor = receiver;
        return saveTextSetting;
    }

    @Override
    public final Object g(Object receiver, Object continuation) {

        return ((SaveTextSetting) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
    }
}
