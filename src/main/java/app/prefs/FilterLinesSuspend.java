/*
 * Rewrites the newline-separated list under the store's vodHistoryKey, dropping each entry that
 * starts with a given prefix, as one DataStore edit step. create binds a fresh copy to the editor,
 * and invoke runs it straight through and returns Unit.
 */
package app.prefs;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

public final class FilterLinesSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    public final SettingsStore store;
    /**
     * Matched case-sensitively against the start of each line.
     */
    public final String prefix;

    public FilterLinesSuspend(SettingsStore settingsStore, Continuation continuation, String str) {
        super(2, continuation);
        this.store = settingsStore;
        this.prefix = str;
    }

    @Override
    public final Object invoke(Object editor, Object completion) {
        FilterLinesSuspend filterLinesSuspend = (FilterLinesSuspend) create((MutablePreferences) editor, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        filterLinesSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object editor, Continuation continuation) {
        FilterLinesSuspend filterLinesSuspend = new FilterLinesSuspend(this.store, continuation, this.prefix);
        filterLinesSuspend.prefs = editor;
        return filterLinesSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutablePreferences prefs = (MutablePreferences) this.prefs;
        SettingsStore settingsStore = this.store;
        Preferences.Key vodHistoryKey = settingsStore.vodHistoryKey;
        String str = (String) prefs.get(vodHistoryKey);
        // An absent key is read as an empty list.
        if (str == null) {
            str = "";
        }
        String oldList = str;
        Iterable lines = StringsKt.split(oldList, new String[]{"\n"}, false, 0);
        ArrayList arrayList = new ArrayList();
        for (Object line : lines) {
            String id = (String) line;
            // Empty lines are dropped along with prefixed ones, so the rewritten value has no
            // blank entries.
            if (id.length() > 0 && !StringsKt.startsWith(id, this.prefix, false)) {
                arrayList.add(line);
            }
        }
        // Example: "m1\ns2\n\nm3" with prefix "m" becomes "s2". If no line survives, an empty
        // string is written and the key is not removed.
        prefs.set(vodHistoryKey, CollectionsKt.joinToString(arrayList, "\n", "", "", -1, "...", null));
        return Unit.INSTANCE;
    }
}
