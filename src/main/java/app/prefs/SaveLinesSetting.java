package app.prefs;

import java.util.List;
import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import collections.ListUtils2;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;
import preferences.PreferenceKey;

/**
 * Works like SaveStringList, but the caller supplies the PreferenceKey directly, so one class
 * serves any line-list setting.
 */
public final class SaveLinesSetting extends SuspendLambda implements Function2 {

    public Object editor;
    public final List lines;
    public final PreferenceKey key;

    public SaveLinesSetting(List lines, PreferenceKey key, Continuation continuation) {

        super(2, continuation);
        this.lines = lines;
        this.key = key;
    }

    @Override
    public final Object l(Object result) {

        PreferenceKey key;
        CoroutineResults.d(result);
        PreferenceEditor preferences = (PreferenceEditor) this.editor;
        List list = this.lines;

        // An empty list passes the key to d rather than storing "". A list such as ["x", "y"] is
        // stored as "x\ny".
        if (list.isEmpty()) {
            key = this.key;
            preferences.d(key);
        } else {
            key = this.key;
            preferences.e(key, ListUtils2.s0(list, "\n", null, null, null, 62));
        }
        return Unit.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object receiver) {

        SaveLinesSetting saveLinesSetting =
                new SaveLinesSetting(this.lines, this.key, continuation);
        // editor is assigned only here; l casts and uses it.
        saveLinesSetting.editor = receiver;

        return saveLinesSetting;
    }

    @Override
    public final Object g(Object receiver, Object continuation) {

        return ((SaveLinesSetting) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
    }
}
