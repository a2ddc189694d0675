/*
 * Saves a list under the settings store's stringListKey as one string with the elements joined by
 * "\n". An empty list removes the key rather than storing empty text. invoke has create build a
 * copy with the MutablePreferences receiver in editor, then runs that copy's invokeSuspend.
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

public final class SaveStringList extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Null until create binds the receiver.
     */
    public Object editor;
    public final SettingsStore settings;
    public final List lines;

    /**
     * The list comes first in this constructor, before settings and the continuation.
     */
    public SaveStringList(List lines, SettingsStore settings, Continuation continuation) {

        super(2, continuation);
        this.settings = settings;
        this.lines = lines;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.editor;
        List list = this.lines;
        // Only an empty list clears the key; a list of one empty string stores "".
        if (list.isEmpty()) {
            preferences.remove(this.settings.stringListKey);
        } else {
            // No limit applies (-1), so ["a", "b", "c"] is saved in full as "a\nb\nc".
            preferences.set(this.settings.stringListKey, CollectionsKt.joinToString(list, "\n", "", "", -1, "...", null));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {

        List list = this.lines;
        SettingsStore settings = this.settings;
        // The copy shares the same list object and settings.
        SaveStringList saveStringList = new SaveStringList(list, settings, continuation);
        saveStringList.editor = receiver;

        return saveStringList;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {

        return ((SaveStringList) create((MutablePreferences) receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
