/*
 * Writes a captured long under the settings store's longValueKey and a captured string under its
 * textValueKey in the same pass. Both values are always written, with no removal case. invoke
 * sends the MutablePreferences receiver through create into editor on a fresh instance. It then
 * runs invokeSuspend, which does the two sets in order.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

public final class SaveLongAndTextSetting extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Null until create binds the receiver; both writes use it.
     */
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
    public final Object invokeSuspend(Object result) {

        Preferences.Key key;
        // A failed result is rethrown before either write happens.
        ResultKt.throwOnFailure(result);

        MutablePreferences preferences = (MutablePreferences) this.editor;
        key = this.settings.longValueKey;
        // Boxed as a Long to match longValueKey.
        preferences.set(key, new Long(this.value));

        key = this.settings.textValueKey;
        // The text is stored as given, right after the long, on the same receiver.
        preferences.set(key, this.text);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {

        long value = this.value;
        String str = this.text;

        // The constructor takes the long first and the text last; the copy gets the same values.
        SaveLongAndTextSetting saveLongAndTextSetting =
                new SaveLongAndTextSetting(value, this.settings, continuation, str);

        saveLongAndTextSetting.editor = receiver;

        return saveLongAndTextSetting;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {

        return ((SaveLongAndTextSetting) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
