package app.prefs;

import P.MutablePreferences;
import Z2.Unit;
import d3.Continuation;
import f3.SuspendLambda;
import l3.Function2;
import m3.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Edit block that adds value to the newline-separated list stored under key, using limit as passed
 * in.
 */
public final class AddLinesSuspend extends SuspendLambda implements Function2 {
    public Object prefs;
    public final P.d key;
    public final String value;
    public final int limit;

    public AddLinesSuspend(P.d preferenceKey, String str, int i, Continuation continuation) {
        super(2, continuation);
        this.key = preferenceKey;
        this.value = str;
        this.limit = i;
    }

    @Override
    public final Object invoke(Object editor, Object completion) {
        AddLinesSuspend addLinesSuspend = (AddLinesSuspend) j((Continuation) completion, (MutablePreferences) editor);
        Unit unit = Unit.INSTANCE;
        addLinesSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation j(Continuation continuation, Object editor) {
        AddLinesSuspend addLinesSuspend = new AddLinesSuspend(this.key, this.value, this.limit, continuation);
        addLinesSuspend.prefs = editor;
        return addLinesSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Z2.a_2.throwOnFailure(result);
        MutablePreferences prefs = (MutablePreferences) this.prefs;
        P.d preferenceKey = this.key;
        String str = (String) prefs.get(preferenceKey);
        // A missing key counts as empty text, which gives an empty list of existing entries.
        if (str == null) {
            str = "";
        }
        String current = str;
        Iterable lines = r3.o_2.A0(current, new String[]{"\n"});
        ArrayList arrayList = new ArrayList();
        Iterator it = lines.iterator();
        while (it.hasNext()) {
            Object line = it.next();
            // Blank lines are skipped, so stray separators never become empty entries in the
            // rewritten list.
            if (((String) line).length() > 0) {
                arrayList.add(line);
            }
        }
        // the new value goes first, earlier copies of it are dropped
        String newValue = this.value;
        List list1 = a.a_2.H(newValue);
        ArrayList arrayList2 = new ArrayList();
        for (Object item : arrayList) {
            String id = (String) item;
            // Only an exact, case-sensitive match is removed. Adding "ABC" keeps an existing
            // "abc", while an existing "ABC" appears just once.
            if (!Intrinsics.areEqual(id, newValue)) {
                arrayList2.add(item);
            }
        }
        ArrayList mutableList = a3.k_2.w0(list1, arrayList2);
        int i = this.limit;
        prefs.f(preferenceKey, a3.k_2.s0(a3.k_2.A0(i, mutableList), "\n", null, null, null, 62));
        return Unit.INSTANCE;
    }
}
