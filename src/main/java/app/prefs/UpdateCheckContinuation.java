/*
 * Saved state for resuming SettingsStore.getLastUpdateCheck after it suspends. invokeSuspend
 * stores the delivered result, sets the top bit of label, and calls getLastUpdateCheck again with
 * itself.
 */
package app.prefs;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateCheckContinuation extends ContinuationImpl {
    public Object result;
    public final SettingsStore owner;
    public int label;
    public SettingsStore store;

    public UpdateCheckContinuation(SettingsStore settingsStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = settingsStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getLastUpdateCheck(this);
    }
}
