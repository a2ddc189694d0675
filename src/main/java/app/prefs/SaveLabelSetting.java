/*
 * Stores a captured string under the settings store's labelKey, overwriting the previous value.
 * invoke passes the MutablePreferences receiver to create, which places it in editor on a fresh
 * copy. That copy's invokeSuspend does the single write and returns Unit.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.MutablePreferences;

public final class SaveLabelSetting extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Holds the receiver only on the copy made by create.
     */
    public Object editor;
    public final SettingsStore settings;
    public final String value;

    public SaveLabelSetting(SettingsStore settings, Continuation continuation, String value) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        // Throws if the resumed result is a failure; otherwise the set follows.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.editor).set(this.settings.labelKey, this.value);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {

        // The copy keeps this instance's settings and value.
        SaveLabelSetting saveLabelSetting =
                new SaveLabelSetting(settings, continuation, value);
        saveLabelSetting.editor = receiver;
        return saveLabelSetting;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {

        return ((SaveLabelSetting) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
