/*
 * Writes a captured boolean under the settings store's toggleKey, overwriting any earlier value.
 * invoke has create build a fresh instance with the MutablePreferences receiver in editor. It then
 * runs invokeSuspend with Unit to perform the set.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.MutablePreferences;

public final class SaveToggleSetting extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Null until create binds the receiver for the run.
     */
    public Object editor;
    public final SettingsStore settings;
    public final boolean value;

    public SaveToggleSetting(SettingsStore settings, boolean value, Continuation continuation) {

        super(2, continuation);
        this.settings = settings;
        this.value = value;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        // Rethrows a failed result; otherwise the set follows.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.editor).set(this.settings.toggleKey, this.value);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        // The copy keeps the same settings and value.
        SaveToggleSetting saveToggleSetting =
                new SaveToggleSetting(settings, value, continuation);
        saveToggleSetting.editor = receiver;
        return saveToggleSetting;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        return ((SaveToggleSetting) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
