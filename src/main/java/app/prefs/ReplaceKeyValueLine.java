/*
 * Replaces the line for one key in a newline-separated list of "key=value" lines stored under the
 * settings store's keyValueLinesKey. The list is read, the old line for the key and any blank
 * lines are filtered out, and the new line is put at the top. invoke builds a fresh instance
 * through create, which binds the MutablePreferences receiver into editor. It then runs
 * invokeSuspend once against that receiver, so a single pass both reads and writes the same
 * preferences.
 */
package app.prefs;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.text.StringsKt;

public final class ReplaceKeyValueLine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Null on the instance built by the constructor; create sets it to the receiver, and
     * invokeSuspend casts it back to MutablePreferences for both the read and the write.
     */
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
    public final Object invokeSuspend(Object result) {

        Iterable lines;
        String str;
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.editor;
        Preferences.Key linesKey = this.settings.keyValueLinesKey;
        String stored =
                (String)
                        preferences.get(linesKey);
        // A missing entry counts as empty text; splitting "" yields one empty line, which the
        // length check drops, so the saved result is just the new line.
        if (stored == null) {
            stored = "";
        }
        lines =
                StringsKt.split(
                        stored, new String[]{"\n"}, false, 0);
        // Older lines that survive the filter, in their stored order, placed after the new line.
        ArrayList arrayList = new ArrayList();
        Iterator iterator = lines.iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            str = this.key;
            // The loop exits only here, after every stored line has been checked; joinToString's
            // limit of -1 means no limit, so "..." is never added and take(200) alone bounds the
            // count.
            if (!hasNext) {
                // the new line goes first, at most 200 lines are kept
                preferences.set(linesKey, CollectionsKt.joinToString(CollectionsKt.take(CollectionsKt.plus(CollectionsKt.listOf(
                        str + "=" + this.value),
                                arrayList), 200), "\n", "", "", -1, "...", null));
                return Unit.INSTANCE;
            }
            // The text before the first '=' is compared with the key, and a line with no '=' is
            // compared whole, so both "a" and "a=1" match key "a". Example: stored "a=1\n\nb=2",
            // key "a", value "3" keeps ["b=2"] and saves "a=3\nb=2".
            Object next = iterator.next();
            String line = (String) next;
            // drops empty lines and the previous line of the same key
            if (line.length() > 0 && !StringsKt.substringBefore(line, '=', line).equals(str)) {
                arrayList.add(next);
            }
        }
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {

        SettingsStore settings = this.settings;
        String str = this.key;
        ReplaceKeyValueLine replaceKeyValueLine =
                new ReplaceKeyValueLine(settings, str, this.value, continuation);
        replaceKeyValueLine.editor = receiver;
        return replaceKeyValueLine;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {

        return ((ReplaceKeyValueLine) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
