package app.prefs;

import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;

/**
 * Hands the boolean value with settings.flagKey to the PreferenceEditor received as receiver. The
 * settings and value stay fixed per instance.
 */
public final class SaveFlagSetting extends SuspendLambda implements Function2 {
    public Object editor;
    public final SettingsStore settings;
    public final boolean value;

    public SaveFlagSetting(SettingsStore settings, boolean value, Continuation continuation) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object l(Object result) {

        CoroutineResults.d(result);
        ((PreferenceEditor) this.editor).e(this.settings.flagKey, this.value);
        return Unit.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object receiver) {

        SaveFlagSetting saveFlagSetting =
                new SaveFlagSetting(this.settings, this.value, continuation);
        // Only j sets editor, so l has to be run on the instance returned here.
        saveFlagSetting.editor = receiver;

        return saveFlagSetting;
    }

    @Override
    public final Object g(Object receiver, Object continuation) {

        return ((SaveFlagSetting) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
    }
}
