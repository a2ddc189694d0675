/*
 * Writes the fixed text "1.6" under the settings store's versionKey and a captured timestamp under
 * its timestampKey in the same pass. Both keys are set on every run, with no removal case. invoke
 * has create bind the MutablePreferences receiver into editor on a new instance, then runs
 * invokeSuspend.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.MutablePreferences;

public final class SaveVersionAndTimestamp extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receives the receiver from create; both writes go through it.
     */
    public Object editor;
    public final SettingsStore settings;
    public final long timestamp;

    public SaveVersionAndTimestamp(SettingsStore settings, long timestamp, Continuation continuation) {

        super(2, continuation);
        this.settings = settings;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        // A failed result is rethrown before either key is written.
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.editor;
        SettingsStore settings = this.settings;
        // The string literal is stored as is, with no caller input; it replaces any earlier
        // versionKey value.
        preferences.set(settings.versionKey, "1.6");
        // The captured timestamp is boxed as a Long and stored as given.
        preferences.set(settings.timestampKey, new Long(this.timestamp));

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {

        // Copies settings and timestamp into the instance that runs.
        SaveVersionAndTimestamp saveVersionAndTimestamp =
                new SaveVersionAndTimestamp(this.settings, this.timestamp, continuation);
        saveVersionAndTimestamp.editor = receiver;

        return saveVersionAndTimestamp;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {

        return ((SaveVersionAndTimestamp) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
