package app.prefs;

import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;

/**
 * Hands the boolean value with settings.toggleKey to the PreferenceEditor received as receiver.
 * The settings and value are fixed per instance.
 */
public final class SaveToggleSetting extends SuspendLambda implements Function2 {

    public Object editor;
    public final SettingsStore settings;
    public final boolean value;

    public SaveToggleSetting(SettingsStore settings, boolean value, Continuation continuation) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object l(Object result) {

        CoroutineResults.d(result);
        ((PreferenceEditor) this.editor).e(this.settings.toggleKey, this.value);
        return Unit.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object receiver) {
        SaveToggleSetting saveToggleSetting =
                new SaveToggleSetting(settings, value, continuation);
        // Only j sets editor, and l dereferences it.
        saveToggleSetting.editor = receiver;
        return saveToggleSetting;
    }

    @Override
    public final Object g(Object receiver, Object continuation) {
        return ((SaveToggleSetting) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
    }
}
