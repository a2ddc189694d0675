/*
 * Serves as a coroutine body that collects the weather search view model's actions into an
 * ActionHandler tied to the panel.
 */
package adapter

import L.ActionHandler
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import startup.AppInstanceHolder

class SourceCollector(val panel: ChannelListPanel) : suspend (CoroutineScope) -> Unit {
    /** The launch block ChannelListPanel starts. */
    constructor(panel: ChannelListPanel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(panel)

    /**
     * Launching this suspends for as long as collect runs, until the collection ends or the scope
     * is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) = collect()

    suspend fun collect() {
        AppInstanceHolder.getInstance().weatherSearchViewModel.value
            .actions.value.collect(ActionHandler(3, panel))
    }
}
