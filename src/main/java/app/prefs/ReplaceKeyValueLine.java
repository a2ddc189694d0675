package app.prefs;

import java.util.ArrayList;
import java.util.Iterator;
import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import collections.ListUtils2;
import common.ConstantBase;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;
import preferences.PreferenceKey;
import text.StringUtils;

/**
 * Keeps a newest-first list of "key=value" lines under settings.keyValueLinesKey, with at most one
 * line per key. For example, key "a" and value "1" put "a=1" at the top and drop any older "a=..."
 * line.
 */
public final class ReplaceKeyValueLine extends SuspendLambda implements Function2 {

    public Object editor;
    public final SettingsStore settings;
    public final String key;
    public final String value;

    public ReplaceKeyValueLine(SettingsStore settings, String key, String value, Continuation continuation) {

        super(2, continuation);
        this.settings = settings;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object l(Object result) {

        Iterable lines;
        String str;
        CoroutineResults.d(result);
        PreferenceEditor preferences = (PreferenceEditor) this.editor;
        PreferenceKey linesKey = this.settings.keyValueLinesKey;
        String stored =
                (String)
                        preferences.c(linesKey);
        // A missing setting is treated as empty text, so the first call starts from no lines at
        // all.
        if (stored == null) {
            stored = "";
        }
        lines =
                StringUtils.A0(
                        stored, new String[]{"\n"});
        ArrayList arrayList = new ArrayList();
        Iterator iterator = lines.iterator();
        // Old lines are gathered in their stored order. The loop ends only through the return once
        // the iterator runs out, and the result is handed to the editor in a single call.
        while (true) {
            boolean hasNext = iterator.hasNext();
            str = this.key;
            if (!hasNext) {
                // the new line goes first, at most 200 lines are kept
                preferences.e(linesKey, ListUtils2.s0(ListUtils2.A0(200, ListUtils2.w0(ConstantBase.H(
                        str + "=" + this.value),
                                arrayList)), "\n", null, null, null, 62));
                return Unit.a;
            }
            Object next = iterator.next();
            String line = (String) next;
            // drops empty lines and the previous line of the same key
            if (line.length() > 0 && !StringUtils.E0(line, '=', line).equals(str)) {
                arrayList.add(next);
            }
        }
    }

    @Override
    public final Continuation j(Continuation continuation, Object receiver) {

        SettingsStore settings = this.settings;
        String str = this.key;
        ReplaceKeyValueLine replaceKeyValueLine =
                new ReplaceKeyValueLine(settings, str, this.value, continuation);
        replaceKeyValueLine.editor = receiver;
        return replaceKeyValueLine;
    }

    @Override
    public final Object g(Object receiver, Object continuation) {

        return ((ReplaceKeyValueLine) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
    }
}
