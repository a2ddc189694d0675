/*
 * Wraps an upstream Flow so that collecting it sends each upstream value through a SlotCollector
 * tagged with a slot number. Index values 0 through 5 map to the same slot, and any other value
 * maps to slot 6. Each collect call builds a new SlotCollector around the downstream collector and
 * the shared SettingsStore, then collects the upstream into it. What reaches the downstream
 * collector is therefore decided by SlotCollector.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class IndexedFlow implements Flow {
    /**
     * Chooses the slot; it is fixed at construction and read again on every collect.
     */
    public final int index;
    public final Flow upstream;
    /**
     * Passed unchanged to every SlotCollector this flow creates.
     */
    public final SettingsStore store;

    public IndexedFlow(Flow flow, SettingsStore settingsStore, int index) {
        this.index = index;
        this.upstream = flow;
        this.store = settingsStore;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Unit unit;
        switch (index) {
            case 0:
                Object flow = this.upstream;
                SettingsStore settingsStore = store;
                SlotCollector slotCollector = new SlotCollector(flowCollector, settingsStore, 0);
                Object result = ((Flow) flow).collect(slotCollector, continuation);
                unit = Unit.INSTANCE;
                // If upstream collection suspended, COROUTINE_SUSPENDED is returned so the caller
                // suspends as well. Otherwise collection has finished and Unit is returned.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                return result;
            case 1:
                Object flow2 = this.upstream;
                SettingsStore settingsStore2 = store;
                SlotCollector slotCollector2 = new SlotCollector(flowCollector, settingsStore2, 1);
                Object result2 = ((Flow) flow2).collect(slotCollector2, continuation);
                unit = Unit.INSTANCE;
                if (result2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                return result2;
            case 2:
                Object flow3 = this.upstream;
                SettingsStore settingsStore3 = store;
                SlotCollector slotCollector3 = new SlotCollector(flowCollector, settingsStore3, 2);
                Object result3 = ((Flow) flow3).collect(slotCollector3, continuation);
                unit = Unit.INSTANCE;
                if (result3 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                return result3;
            case 3:
                Object flow4 = this.upstream;
                SettingsStore settingsStore4 = store;
                SlotCollector slotCollector4 = new SlotCollector(flowCollector, settingsStore4, 3);
                Object result4 = ((Flow) flow4).collect(slotCollector4, continuation);
                unit = Unit.INSTANCE;
                if (result4 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                return result4;
            case 4:
                Object flow5 = this.upstream;
                SettingsStore settingsStore5 = store;
                SlotCollector slotCollector5 = new SlotCollector(flowCollector, settingsStore5, 4);
                Object result5 = ((Flow) flow5).collect(slotCollector5, continuation);
                unit = Unit.INSTANCE;
                if (result5 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                return result5;
            case 5:
                Object flow6 = this.upstream;
                SettingsStore settingsStore6 = store;
                SlotCollector slotCollector6 = new SlotCollector(flowCollector, settingsStore6, 5);
                Object result6 = ((Flow) flow6).collect(slotCollector6, continuation);
                unit = Unit.INSTANCE;
                if (result6 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                return result6;
            // Example: index 9 and index -1 both land here and use slot 6, the same slot as index
            // 6.
            default:
                Object flow7 = this.upstream;
                SettingsStore settingsStore7 = store;
                SlotCollector slotCollector7 = new SlotCollector(flowCollector, settingsStore7, 6);
                Object result7 = ((Flow) flow7).collect(slotCollector7, continuation);
                unit = Unit.INSTANCE;
                if (result7 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                return result7;
        }
    }
}
