/*
 * Saved state for resuming SettingsStore.getPosition after a suspension. invokeSuspend keeps the
 * result, sets the top bit of label, and re-enters getPosition with null as the first argument and
 * itself as continuation.
 */
package app.prefs;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PositionContinuation extends ContinuationImpl {
    public Object result;
    public final SettingsStore owner;
    public int label;
    public String name;
    public SettingsStore store;

    public PositionContinuation(SettingsStore settingsStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = settingsStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getPosition(null, this);
    }
}
