package app.prefs;

import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;
import preferences.PreferenceKey;

/**
 * Stores count under settings.durationCountKey and duration under settings.durationKey. Each is
 * checked on its own, so one can be set while the other is cleared.
 */
public final class SaveCountAndDuration extends SuspendLambda implements Function2 {

    public Object editor;
    public final int count;
    public final SettingsStore settings;
    public final long duration;

    public SaveCountAndDuration(int count, SettingsStore settings, long duration, Continuation continuation) {

        super(2, continuation);
        this.count = count;
        this.settings = settings;
        this.duration = duration;
    }

    @Override
    public final Object l(Object result) {

        CoroutineResults.d(result);
        PreferenceEditor preferences = (PreferenceEditor) this.editor;
        PreferenceKey countKey;

        int count = this.count;
        SettingsStore settings = this.settings;
        // values that are not positive remove the setting
        if (count <= 0) {
            countKey = settings.durationCountKey;
            preferences.d(countKey);
        } else {
            countKey = settings.durationCountKey;
            // count is boxed as an Integer and duration as a Long, so each key carries its own
            // number type.
            preferences.e(countKey, new Integer(count));
        }
        long duration = this.duration;

        // For example, count 3 with duration 0 stores 3 and passes durationKey to d. Count -1 with
        // duration 500 does the reverse.
        if (duration <= 0) {
            preferences.d(settings.durationKey);
            return Unit.a;
        }
        preferences.e(settings.durationKey, new Long(duration));
        return Unit.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object receiver) {

        int count = this.count;
        SettingsStore settings = this.settings;
        long duration = this.duration;
        SaveCountAndDuration saveCountAndDuration =
                new SaveCountAndDuration(count, settings, duration, continuation);
        saveCountAndDuration.editor = receiver;

        return saveCountAndDuration;
    }

    @Override
    public final Object g(Object receiver, Object continuation) {

        return ((SaveCountAndDuration) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
    }
}
