package app.prefs;

import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;

/**
 * Hands value with settings.hostKey to the PreferenceEditor unchanged, with no empty or null
 * handling.
 */
public final class SaveHostSetting extends SuspendLambda implements Function2 {

    public Object editor;
    public final SettingsStore settings;
    public final String value;

    public SaveHostSetting(SettingsStore settings, Continuation continuation, String value) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object l(Object result) {

        CoroutineResults.d(result);
        PreferenceEditor preferences = (PreferenceEditor) this.editor;
        preferences.e(this.settings.hostKey, this.value);

        return Unit.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object receiver) {
        SaveHostSetting saveHostSetting =
                new SaveHostSetting(settings, continuation, value);
        // Only j sets editor, so l has to run on this instance.
        saveHostSetting.editor = receiver;
        return saveHostSetting;
    }

    @Override
    public final Object g(Object receiver, Object continuation) {
        return ((SaveHostSetting) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
    }
}
