/*
 * Puts a string at the front of a newline-separated list stored under one preference key. Earlier
 * copies of that string are removed and the list is cut to a length limit, all within one
 * DataStore edit step. create copies the captured key, value and limit into a fresh instance bound
 * to the editor. invoke runs that instance straight away, and invokeSuspend does the rewrite
 * without ever suspending.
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
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AddLinesSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Editor passed in through create; invokeSuspend casts it to MutablePreferences.
     */
    public Object prefs;
    public final Preferences.Key key;
    public final String value;
    /**
     * Maximum number of lines kept; a negative value makes take throw IllegalArgumentException.
     */
    public final int limit;

    public AddLinesSuspend(Preferences.Key preferenceKey, String str, int i, Continuation continuation) {
        super(2, continuation);
        this.key = preferenceKey;
        this.value = str;
        this.limit = i;
    }

    @Override
    public final Object invoke(Object editor, Object completion) {
        // The return of invokeSuspend is ignored and Unit is always reported, because the body
        // never suspends.
        AddLinesSuspend addLinesSuspend = (AddLinesSuspend) create((MutablePreferences) editor, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        addLinesSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object editor, Continuation continuation) {
        AddLinesSuspend addLinesSuspend = new AddLinesSuspend(this.key, this.value, this.limit, continuation);
        addLinesSuspend.prefs = editor;
        return addLinesSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutablePreferences prefs = (MutablePreferences) this.prefs;
        Preferences.Key preferenceKey = this.key;
        String str = (String) prefs.get(preferenceKey);
        // A missing key is treated the same as an empty list.
        if (str == null) {
            str = "";
        }
        String current = str;
        Iterable lines = StringsKt.split(current, new String[]{"\n"}, false, 0);
        ArrayList arrayList = new ArrayList();
        Iterator it = lines.iterator();
        while (it.hasNext()) {
            Object line = it.next();
            // Empty segments, from blank lines or a trailing newline, are dropped here.
            if (((String) line).length() > 0) {
                arrayList.add(line);
            }
        }
        // the new value goes first, earlier copies of it are dropped
        String newValue = this.value;
        List list1 = CollectionsKt.listOf(newValue);
        ArrayList arrayList2 = new ArrayList();
        for (Object item : arrayList) {
            String id = (String) item;
            if (!Intrinsics.areEqual(id, newValue)) {
                arrayList2.add(item);
            }
        }
        List mutableList = CollectionsKt.plus(list1, arrayList2);
        int i = this.limit;
        // Example: stored "a\nb\n\nc" with value "b" and limit 2 becomes [a, b, c], then [b, a,
        // c], then "b\na". A join limit of -1 means the "..." marker is never appended.
        prefs.set(preferenceKey, CollectionsKt.joinToString(CollectionsKt.take(mutableList, i), "\n", "", "", -1, "...", null));
        return Unit.INSTANCE;
    }
}
