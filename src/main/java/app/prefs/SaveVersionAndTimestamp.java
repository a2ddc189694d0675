package app.prefs;

import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;

/**
 * Stores the fixed text "1.6" under settings.versionKey and the given timestamp under
 * settings.timestampKey, both within one run of l.
 */
public final class SaveVersionAndTimestamp extends SuspendLambda implements Function2 {
    public Object editor;
    public final SettingsStore settings;
    public final long timestamp;

    public SaveVersionAndTimestamp(SettingsStore settings, long timestamp, Continuation continuation) {

        super(2, continuation);
        this.settings = settings;
        this.timestamp = timestamp;
    }

    @Override
    public final Object l(Object result) {

        CoroutineResults.d(result);
        PreferenceEditor preferences = (PreferenceEditor) this.editor;
        SettingsStore settings = this.settings;
        // The version text is a literal rather than a parameter, so every run records the same
        // text. Only the timestamp varies.
        preferences.e(settings.versionKey, "1.6");
        // The timestamp is boxed as a Long before being handed over.
        preferences.e(settings.timestampKey, new Long(this.timestamp));

        return Unit.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object receiver) {

        SaveVersionAndTimestamp saveVersionAndTimestamp =
                new SaveVersionAndTimestamp(this.settings, this.timestamp, continuation);
        saveVersionAndTimestamp.editor = receiver;

        return saveVersionAndTimestamp;
    }

    @Override
    public final Object g(Object receiver, Object continuation) {

        return ((SaveVersionAndTimestamp) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
    }
}
