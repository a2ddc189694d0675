/*
 * DataStore edit step that clears the store's history, reminder, guide-group and parental-PIN
 * preferences, along with every saved playback position. The nine fixed keys go first, then each
 * key whose name starts with "pos_". Keys outside both groups, such as userAgentKey and the legal
 * acceptance keys, remain.
 */
package app.prefs;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Iterator;

public final class RemovePosKeysSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    public final SettingsStore store;

    public RemovePosKeysSuspend(SettingsStore settingsStore, Continuation continuation) {
        super(2, continuation);
        this.store = settingsStore;
    }

    @Override
    public final Object invoke(Object editor, Object completion) {
        RemovePosKeysSuspend removePosKeysSuspend = (RemovePosKeysSuspend) create((MutablePreferences) editor, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        removePosKeysSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object editor, Continuation continuation) {
        RemovePosKeysSuspend removePosKeysSuspend = new RemovePosKeysSuspend(this.store, continuation);
        removePosKeysSuspend.prefs = editor;
        return removePosKeysSuspend;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutablePreferences prefs = (MutablePreferences) this.prefs;
        // Keys that are not present are skipped by remove without error.
        Preferences.Key[] keys = {this.store.recentChannelUrlsKey, this.store.vodHistoryKey, this.store.seriesLastEpisodeKey, this.store.searchHistoryKey, this.store.remindersJsonKey, this.store.lastGuideGroupKey, this.store.parentalPinHashKey, this.store.parentalPinFailuresKey, this.store.parentalPinLockedUntilKey};
        Iterator iterator = ArraysKt.asList(keys).iterator();
        while (iterator.hasNext()) {
            prefs.remove((Preferences.Key) iterator.next());
        }
        // saved playback positions are stored under keys prefixed with "pos_"
        Iterable mutableKeySet = prefs.asMap().keySet();
        // Matching keys are gathered in one pass and removed in a second, so no removal happens
        // while the key set is being iterated.
        ArrayList linkedList = new ArrayList();
        for (Object key : mutableKeySet) {
            // The match is case-sensitive: "pos_x" is removed but "POS_x" stays.
            if (StringsKt.startsWith(((Preferences.Key) key).getName(), "pos_", false)) {
                linkedList.add(key);
            }
        }
        Iterator iterator2 = linkedList.iterator();
        while (iterator2.hasNext()) {
            prefs.remove((Preferences.Key) iterator2.next());
        }
        return Unit.INSTANCE;
    }
}
