package app.prefs;

import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;
import preferences.PreferenceKey;

/**
 * Stores count under settings.intervalCountKey and interval under settings.intervalKey. Each is
 * checked separately, so one can be kept while the other is cleared.
 */
public final class SaveCountAndInterval extends SuspendLambda implements Function2 {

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
    public final Object l(Object result) {

        CoroutineResults.d(result);
        PreferenceEditor preferences = (PreferenceEditor) this.editor;
        int count = this.count;
        SettingsStore settings = this.settings;
        PreferenceKey countKey;
        // values that are not positive remove the setting
        if (count <= 0) {
            countKey = settings.intervalCountKey;
            preferences.d(countKey);
        } else {
            countKey = settings.intervalCountKey;
            // count is boxed as an Integer and interval as a Long.
            preferences.e(countKey, new Integer(count));
        }
        long interval = this.interval;
        // For example, count 2 with interval 0 stores 2 and clears intervalKey. Count 0 with
        // interval 60 does the opposite.
        if (interval <= 0) {
            preferences.d(settings.intervalKey);
            return Unit.a;
        }
        preferences.e(settings.intervalKey, new Long(interval));
        return Unit.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object receiver) {

        SaveCountAndInterval saveCountAndInterval =
                new SaveCountAndInterval(this.count, this.settings, this.interval, continuation);
        saveCountAndInterval.editor = receiver;
        return saveCountAndInterval;
    }

    @Override
    public final Object g(Object receiver, Object continuation) {

        return ((SaveCountAndInterval) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
    }
}
