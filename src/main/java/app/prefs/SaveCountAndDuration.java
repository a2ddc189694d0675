/*
 * Writes a count and a duration under the settings store's durationCountKey and durationKey in one
 * pass over the same MutablePreferences. Each value is handled on its own: a positive value is
 * stored boxed, and zero or a negative value deletes its key instead. invoke goes through create,
 * which binds the receiver into editor, then runs invokeSuspend once.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

public final class SaveCountAndDuration extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Receives the MutablePreferences from create; both keys are changed through it.
     */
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
    public final Object invokeSuspend(Object result) {

        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.editor;
        Preferences.Key countKey;

        int count = this.count;
        SettingsStore settings = this.settings;
        // values that are not positive remove the setting
        if (count <= 0) {
            countKey = settings.durationCountKey;
            preferences.remove(countKey);
        } else {
            countKey = settings.durationCountKey;
            // Boxed as an Integer for durationCountKey.
            preferences.set(countKey, new Integer(count));
        }
        // The duration is checked independently of the count; for example count 0 and duration
        // 5000 remove durationCountKey but store 5000 under durationKey.
        long duration = this.duration;

        if (duration <= 0) {
            preferences.remove(settings.durationKey);
            // Early return skips the set below, so a removed duration is not written back.
            return Unit.INSTANCE;
        }
        // Boxed as a Long for durationKey.
        preferences.set(settings.durationKey, new Long(duration));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {

        // Copies count, settings and duration into a new instance before binding the receiver.
        int count = this.count;
        SettingsStore settings = this.settings;
        long duration = this.duration;
        SaveCountAndDuration saveCountAndDuration =
                new SaveCountAndDuration(count, settings, duration, continuation);
        saveCountAndDuration.editor = receiver;

        return saveCountAndDuration;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {

        return ((SaveCountAndDuration) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
