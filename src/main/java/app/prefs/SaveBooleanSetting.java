package app.prefs;

import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;

/**
 * Hands the boolean value with settings.booleanSettingKey to the PreferenceEditor received as
 * receiver. The settings and value are fixed per instance.
 */
public final class SaveBooleanSetting extends SuspendLambda implements Function2 {
    public Object editor;
    public final SettingsStore settings;
    public final boolean value;

    public SaveBooleanSetting(SettingsStore settings, boolean value, Continuation continuation) {

        super(2, continuation);
        this.value = value;
        this.settings = settings;
    }

    @Override
    public final Object l(Object result) {

        CoroutineResults.d(result);
        ((PreferenceEditor) this.editor).e(this.settings.booleanSettingKey, this.value);

        return Unit.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object receiver) {

        SaveBooleanSetting saveBooleanSetting =
                new SaveBooleanSetting(settings, value, continuation);
        // Only j sets editor, and l dereferences it, so l must run on the copy returned here.
        saveBooleanSetting.editor = receiver;

        return saveBooleanSetting;
    }

    @Override
    public final Object g(Object receiver, Object continuation) {

        // Each call works on a new copy and leaves this instance untouched for reuse.
        return ((SaveBooleanSetting) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
    }
}
