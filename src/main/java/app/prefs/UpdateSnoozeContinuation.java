/*
 * Saved state for resuming SettingsStore.getUpdateSnoozedUntil after a suspension. invokeSuspend
 * keeps the delivered result, sets the top bit of label, and re-enters getUpdateSnoozedUntil with
 * itself.
 */
package app.prefs;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateSnoozeContinuation extends ContinuationImpl {
    public Object result;
    public final SettingsStore owner;
    public int label;
    public SettingsStore store;

    public UpdateSnoozeContinuation(SettingsStore settingsStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = settingsStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getUpdateSnoozedUntil(this);
    }
}
