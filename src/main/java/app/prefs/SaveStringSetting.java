package app.prefs;

import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;

/**
 * Hands value with settings.stringSettingKey to the PreferenceEditor received as receiver. The
 * settings and value are fixed when the instance is built, and only editor changes between runs.
 */
public final class SaveStringSetting extends SuspendLambda implements Function2 {

    public Object editor;
    public final SettingsStore settings;
    public final String value;

    public SaveStringSetting(SettingsStore settings, Continuation continuation, String value) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object l(Object result) {

        CoroutineResults.d(result);
        SettingsStore settings = this.settings;
        ((PreferenceEditor) this.editor).e(settings.stringSettingKey, this.value);
        return Unit.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object receiver) {

        SaveStringSetting saveStringSetting =
                new SaveStringSetting(settings, continuation, value);
        // editor is set only here. l casts it and calls it, so l has to run on an instance
        // returned by j.
        saveStringSetting.editor = receiver;

        return saveStringSetting;
    }

    @Override
    public final Object g(Object receiver, Object continuation) {

        // Every call builds a fresh instance through j, so this one keeps a null editor and can be
        // invoked again.
        return ((SaveStringSetting) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
    }
}
