package app.prefs;

import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import m3.Intrinsics;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;

/**
 * Hands value to settings.stringIfChangedKey only when it differs from what c currently returns
 * for that key.
 */
public final class SaveStringIfChanged extends SuspendLambda implements Function2 {

    public Object editor;
    public final SettingsStore settings;
    public final String value;

    public SaveStringIfChanged(SettingsStore settings, Continuation continuation, String value) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object l(Object result) {

        CoroutineResults.d(result);
        PreferenceEditor preferences = (PreferenceEditor) this.editor;
        SettingsStore settings = this.settings;
        Object current = preferences.c(settings.stringIfChangedKey);
        String str = this.value;
        // When Intrinsics.a reports the current and new values as equal, e is never called. Saving
        // the same string twice therefore leaves the editor untouched.
        if (!Intrinsics.a(current, str)) {
            preferences.e(settings.stringIfChangedKey, str);
        }
        return Unit.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object receiver) {
        SaveStringIfChanged saveStringIfChanged =
                new SaveStringIfChanged(settings, continuation, value);
        // editor is set only on this copy.
        saveStringIfChanged.editor = receiver;

        return saveStringIfChanged;
    }

    @Override
    public final Object g(Object receiver, Object continuation) {
        return ((SaveStringIfChanged) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
    }
}
