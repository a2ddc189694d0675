/*
 * Saved state for resuming SettingsStore.getRemindersJson after it suspends. invokeSuspend records
 * the delivered result, sets the top bit of label, and calls getRemindersJson again with itself.
 */
package app.prefs;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemindersJsonContinuation extends ContinuationImpl {
    public Object result;
    public final SettingsStore owner;
    public int label;
    public SettingsStore store;

    public RemindersJsonContinuation(SettingsStore settingsStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = settingsStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getRemindersJson(this);
    }
}
