/*
 * Updates the settings store's intervalCountKey and intervalKey from a captured count and interval
 * in a single pass. A positive value is written, as an Integer for the count and a Long for the
 * interval, and zero or a negative value deletes that key. The two decisions are independent of
 * each other. invoke has create bind the MutablePreferences receiver into editor on a fresh
 * instance, then runs invokeSuspend.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

public final class SaveCountAndInterval extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Holds the receiver that create supplies; invokeSuspend casts it to MutablePreferences.
     */
    public Object editor;
    public final int count;
    public final SettingsStore settings;
    public final long interval;

    public SaveCountAndInterval(int count, SettingsStore settings, long interval, Continuation continuation) {

        super(2, continuation);
        this.count = count;
        this.settings = settings;
        this.interval = interval;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.editor;
        int count = this.count;
        SettingsStore settings = this.settings;
        Preferences.Key countKey;
        // values that are not positive remove the setting
        if (count <= 0) {
            countKey = settings.intervalCountKey;
            preferences.remove(countKey);
        } else {
            countKey = settings.intervalCountKey;
            preferences.set(countKey, new Integer(count));
        }
        // Handled apart from the count: count 3 with interval -1 stores 3 under intervalCountKey
        // and removes intervalKey.
        long interval = this.interval;
        if (interval <= 0) {
            preferences.remove(settings.intervalKey);
            // Returns before the set, so a non-positive interval is never stored.
            return Unit.INSTANCE;
        }
        preferences.set(settings.intervalKey, new Long(interval));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {

        // The copy takes the same count, settings and interval and gets the receiver as editor.
        SaveCountAndInterval saveCountAndInterval =
                new SaveCountAndInterval(this.count, this.settings, this.interval, continuation);
        saveCountAndInterval.editor = receiver;
        return saveCountAndInterval;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {

        return ((SaveCountAndInterval) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
