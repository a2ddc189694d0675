/*
 * Writes a captured long, boxed as a Long, under the settings store's longKey. invoke has create
 * build a new instance with the MutablePreferences receiver in editor, then calls invokeSuspend
 * with Unit. A single set replaces any earlier value, including zero and negative ones.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.MutablePreferences;

public final class SaveLongSetting extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Bound to the receiver by create; the constructed instance leaves it null.
     */
    public Object editor;
    public final SettingsStore settings;
    public final long value;

    public SaveLongSetting(SettingsStore settings, long value, Continuation continuation) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        // Rethrows a failed result, so the set is skipped in that case.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.editor).set(this.settings.longKey, new Long(this.value));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        // Copies settings and value; only the editor is new.
        SaveLongSetting saveLongSetting =
                new SaveLongSetting(this.settings, this.value, continuation);

        saveLongSetting.editor = receiver;
        return saveLongSetting;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((SaveLongSetting) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
