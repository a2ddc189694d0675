/*
 * Saved state for resuming SettingsStore.getStoredValue after a suspension. invokeSuspend keeps
 * the delivered result, sets the top bit of label, and re-enters getStoredValue with null as the
 * first argument and itself as continuation.
 */
package app.prefs;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoredValueContinuation extends ContinuationImpl {
    public Object result;
    public final SettingsStore owner;
    public int label;
    public String name;
    public SettingsStore store;

    public StoredValueContinuation(SettingsStore settingsStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = settingsStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getStoredValue(null, this);
    }
}
