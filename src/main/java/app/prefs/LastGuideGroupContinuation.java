/*
 * Saved state for resuming SettingsStore.getLastGuideGroup after it suspends. invokeSuspend stores
 * the delivered result, sets the top bit of label, and calls getLastGuideGroup again with itself.
 */
package app.prefs;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LastGuideGroupContinuation extends ContinuationImpl {
    public Object result;
    public final SettingsStore owner;
    public int label;
    public SettingsStore store;

    public LastGuideGroupContinuation(SettingsStore settingsStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = settingsStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getLastGuideGroup(this);
    }
}
