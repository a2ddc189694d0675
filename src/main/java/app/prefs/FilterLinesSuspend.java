package app.prefs;

import P.MutablePreferences;
import Z2.Unit;
import d3.Continuation;
import f3.SuspendLambda;
import l3.Function2;

import java.util.ArrayList;

/**
 * Edit block that rewrites the VOD history, dropping every entry whose text starts with prefix.
 */
public final class FilterLinesSuspend extends SuspendLambda implements Function2 {
    public Object prefs;
    public final SettingsStore store;
    public final String prefix;

    public FilterLinesSuspend(SettingsStore settingsStore, Continuation continuation, String str) {
        super(2, continuation);
        this.store = settingsStore;
        this.prefix = str;
    }

    @Override
    public final Object invoke(Object editor, Object completion) {
        FilterLinesSuspend filterLinesSuspend = (FilterLinesSuspend) j((Continuation) completion, (MutablePreferences) editor);
        Unit unit = Unit.INSTANCE;
        filterLinesSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object editor) {
        FilterLinesSuspend filterLinesSuspend = new FilterLinesSuspend(this.store, continuation, this.prefix);
        filterLinesSuspend.prefs = editor;
        return filterLinesSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Z2.a_2.throwOnFailure(result);
        MutablePreferences prefs = (MutablePreferences) this.prefs;
        SettingsStore settingsStore = this.store;
        P.d vodHistoryKey = settingsStore.vodHistoryKey;
        String str = (String) prefs.get(vodHistoryKey);
        // A missing key is treated as empty text, so the loop sees no entries to keep.
        if (str == null) {
            str = "";
        }
        String oldList = str;
        Iterable lines = r3.o_2.A0(oldList, new String[]{"\n"});
        ArrayList arrayList = new ArrayList();
        for (Object line : lines) {
            String id = (String) line;
            // Empty lines are dropped as well, and the match is case-sensitive. An empty prefix
            // matches every entry, which leaves the history with nothing in it.
            if (id.length() > 0 && !r3.w_2.startsWith(id, this.prefix, false)) {
                arrayList.add(line);
            }
        }
        prefs.f(vodHistoryKey, a3.k_2.s0(arrayList, "\n", null, null, null, 62));
        return Unit.INSTANCE;
    }
}
