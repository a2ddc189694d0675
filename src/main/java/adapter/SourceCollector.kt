package adapter

import L.ActionHandler
import startup.AppInstanceHolder

class SourceCollector(val panel: ChannelListPanel) {
    /**
     * Suspends until the actions flow completes, handling each emission with ActionHandler.
     */
    suspend fun collect() {
        AppInstanceHolder.getInstance().weatherSearchViewModel.value
            .actions.value.collect(ActionHandler(3, panel))
    }
}
