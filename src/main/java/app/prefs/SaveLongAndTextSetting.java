package app.prefs;

import d3.Continuation;
import base.CoroutineResults;
import base.Unit;
import functions.Function2;
import lambdas.SuspendLambda;
import preferences.PreferenceEditor;
import preferences.PreferenceKey;

/**
 * Stores value under settings.longValueKey and then text under settings.textValueKey, both in the
 * same run of l.
 */
public final class SaveLongAndTextSetting extends SuspendLambda implements Function2 {

    public Object editor;
    public final SettingsStore settings;
    public final long value;
    public final String text;

    public SaveLongAndTextSetting(long value, SettingsStore settings, Continuation continuation, String text) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
        this.text = text;
    }

    @Override
    public final Object l(Object result) {

        PreferenceKey key;
        CoroutineResults.d(result);

        PreferenceEditor preferences = (PreferenceEditor) this.editor;
        key = this.settings.longValueKey;
        // Zero and negative numbers are stored as they are, unlike SaveCountAndDuration, which
        // clears its key for values that are not positive.
        preferences.e(key, new Long(this.value));

        key = this.settings.textValueKey;
        preferences.e(key, this.text);
        return Unit.a;
    }

    @Override
    public final Continuation j(Continuation continuation, Object receiver) {

        long value = this.value;
        String str = this.text;

        SaveLongAndTextSetting saveLongAndTextSetting =
                new SaveLongAndTextSetting(value, this.settings, continuation, str);

        // Only j sets editor, so l must run on this copy.
        saveLongAndTextSetting.editor = receiver;

        return saveLongAndTextSetting;
    }

    @Override
    public final Object g(Object receiver, Object continuation) {

        return ((SaveLongAndTextSetting) j((Continuation) continuation, (PreferenceEditor) receiver)).l(Unit.a);
    }
}
