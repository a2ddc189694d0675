/*
 * Saves a list as one newline-joined string under a preference key chosen by the caller, not one
 * taken from the settings store. An empty list deletes the key instead of storing empty text.
 * invoke has create build a bound copy with the MutablePreferences receiver in editor, then runs
 * its invokeSuspend.
 */
package app.prefs;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

public final class SaveLinesSetting extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Receives the receiver in create; both the remove and the set go through it.
     */
    public Object editor;
    public final List lines;
    /**
     * Supplied by the caller, so the same code can save lists under different keys.
     */
    public final Preferences.Key key;

    public SaveLinesSetting(List lines, Preferences.Key key, Continuation continuation) {

        super(2, continuation);
        this.lines = lines;
        this.key = key;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        Preferences.Key key;
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.editor;
        List list = this.lines;

        // Only an empty list removes the key, so a list holding one empty string still stores "".
        if (list.isEmpty()) {
            key = this.key;
            preferences.remove(key);
        } else {
            key = this.key;
            // Elements are joined by their string form; ["x", "y"] becomes "x\ny", and the limit
            // of -1 means none are cut off.
            preferences.set(key, CollectionsKt.joinToString(list, "\n", "", "", -1, "...", null));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {

        // Passes the same list and key to the new instance.
        SaveLinesSetting saveLinesSetting =
                new SaveLinesSetting(this.lines, this.key, continuation);
        saveLinesSetting.editor = receiver;

        return saveLinesSetting;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {

        return ((SaveLinesSetting) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
