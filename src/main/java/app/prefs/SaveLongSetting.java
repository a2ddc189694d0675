package app.prefs;

import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;

/**
 * Hands value, boxed as a Long, with settings.longKey to the PreferenceEditor. Zero and negative
 * values are stored unchanged.
 */
public final class SaveLongSetting extends SuspendLambda implements Function2 {
    public Object editor;
    public final SettingsStore settings;
    public final long value;

    public SaveLongSetting(SettingsStore settings, long value, Continuation continuation) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object l(Object result) {

        CoroutineResults.d(result);
        ((PreferenceEditor) this.editor).e(this.settings.longKey, new Long(this.value));
        return Unit.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object receiver) {
        SaveLongSetting saveLongSetting =
                new SaveLongSetting(this.settings, this.value, continuation);

        // editor is set only here; l dereferences it.
        saveLongSetting.editor = receiver;
        return saveLongSetting;
    }

    @Override
    public final Object g(Object receiver, Object continuation) {
        return ((SaveLongSetting) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
    }
}
