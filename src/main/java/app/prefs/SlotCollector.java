/*
 * Picks one typed value from each Preferences snapshot by a fixed index and emits it downstream
 * with the same continuation. The types it emits are the ones that SettingsStore.slot casts its
 * flows to, so the two must change together. It keeps no state between snapshots: every emit reads
 * its key from the store again.
 */
package app.prefs;

import androidx.datastore.preferences.core.Preferences;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collector of IndexedFlow: turns each Preferences snapshot of the store into the setting of its
 * slot and hands that on downstream. Slots 0 to 6 are the flows SettingsStore builds with
 * IndexedFlow (PIN hash, the three guide group lists, the three refresh intervals).
 */
public final class SlotCollector implements FlowCollector {
    public final FlowCollector downstream;
    public final SettingsStore store;
    public final int slot;

    public SlotCollector(FlowCollector flowCollector, SettingsStore settingsStore, int i) {
        this.downstream = flowCollector;
        this.store = settingsStore;
        this.slot = i;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // emit is the FlowCollector entry point; all of the work is done in collectSlot.
        return collectSlot(value, continuation);
    }

    public final Object collectSlot(Object value, Continuation continuation) {
        Preferences prefs = (Preferences) value;
        Object setting;
        // The index is fixed for each collector; any value other than 0 to 5, negative ones
        // included, falls to the default and reads the series refresh hours.
        switch (this.slot) {
            case 0:
                String hash = prefs.get(this.store.parentalPinHashKey);
                // An unset PIN becomes "", which isPinEnabled reads as no PIN set.
                setting = hash == null ? "" : hash;
                break;
            case 1:
                // lines turns the stored text into its non-empty lines, and a missing key gives an
                // empty list.
                setting = SettingsStore.lines(prefs.get(this.store.guideHiddenGroupsKey));
                break;
            case 2:
                setting = SettingsStore.lines(prefs.get(this.store.guideLockedGroupsKey));
                break;
            case 3:
                setting = SettingsStore.lines(prefs.get(this.store.guideGroupOrderKey));
                break;
            case 4:
                setting = hours(prefs.get(this.store.liveRefreshKey));
                break;
            case 5:
                setting = hours(prefs.get(this.store.vodRefreshKey));
                break;
            default:
                setting = hours(prefs.get(this.store.seriesRefreshKey));
                break;
        }
        // Returns what downstream returns, which may be the suspended marker, so the flow suspends
        // along with it.
        return this.downstream.emit(setting, continuation);
    }

    /** A refresh interval that was never set is one day. */
    private static Integer hours(Integer stored) {
        // A stored 6 emits 6, a stored 0 is passed on as 0, and nothing stored emits 24.
        return stored == null ? 24 : stored;
    }
}
