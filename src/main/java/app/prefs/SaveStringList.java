package app.prefs;

import java.util.List;
import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import collections.ListUtils2;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;

/**
 * Stores lines under settings.stringListKey as one string joined with "\n". An empty list goes to
 * d instead, so an empty string is never passed to e.
 */
public final class SaveStringList extends SuspendLambda implements Function2 {

    public Object editor;
    public final SettingsStore settings;
    public final List lines;

    public SaveStringList(List lines, SettingsStore settings, Continuation continuation) {

        super(2, continuation);
        this.settings = settings;
        this.lines = lines;
    }

    @Override
    public final Object l(Object result) {

        CoroutineResults.d(result);
        PreferenceEditor preferences = (PreferenceEditor) this.editor;
        List list = this.lines;
        if (list.isEmpty()) {
            preferences.d(this.settings.stringListKey);
        } else {
            // For example, the list ["a", "b"] is handed over as "a\nb".
            preferences.e(this.settings.stringListKey, ListUtils2.s0(list, "\n", null, null, null, 62));
        }
        return Unit.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object receiver) {

        List list = this.lines;
        SettingsStore settings = this.settings;
        SaveStringList saveStringList = new SaveStringList(list, settings, continuation);
        // editor is set only on the copy; l needs it to be present.
        saveStringList.editor = receiver;

        return saveStringList;
    }

    @Override
    public final Object g(Object receiver, Object continuation) {

        return ((SaveStringList) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
    }
}
