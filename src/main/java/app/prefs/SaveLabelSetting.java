package app.prefs;

import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;

/**
 * Hands value with settings.labelKey to the PreferenceEditor without any empty or null check.
 */
public final class SaveLabelSetting extends SuspendLambda implements Function2 {

    public Object editor;
    public final SettingsStore settings;
    public final String value;

    public SaveLabelSetting(SettingsStore settings, Continuation continuation, String value) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object l(Object result) {

        CoroutineResults.d(result);
        ((PreferenceEditor) this.editor).e(this.settings.labelKey, this.value);
        return Unit.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object receiver) {

        SaveLabelSetting saveLabelSetting =
                new SaveLabelSetting(settings, continuation, value);
        // editor is set only here, and l dereferences it.
        saveLabelSetting.editor = receiver;
        return saveLabelSetting;
    }

    @Override
    public final Object g(Object receiver, Object continuation) {

        return ((SaveLabelSetting) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
    }
}
