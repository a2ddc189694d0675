/*
 * Saved state for resuming SettingsStore.loadState after a suspension. invokeSuspend keeps the
 * delivered result, sets the top bit of label, and re-enters loadState with itself as the
 * continuation.
 */
package app.prefs;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadStateContinuation extends ContinuationImpl {
    public Object result;
    public final SettingsStore owner;
    public int label;
    public SettingsStore store;

    public LoadStateContinuation(SettingsStore settingsStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = settingsStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadState(this);
    }
}
