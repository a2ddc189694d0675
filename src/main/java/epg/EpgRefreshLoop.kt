/*
 * Drives periodic refreshes: it waits briefly, less when stale sources exist, then calls the
 * refresher unforced once an hour until the scope is cancelled.
 */
package epg

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.hours

class EpgRefreshLoop(private val refresher: EpgRefresher) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // If the stale check throws, it counts as no stale sources, so the wait is 20 seconds
        // instead of 2.
        val hasStale = runCatching { refresher.filterStale().isNotEmpty() }.getOrDefault(false)
        delay(if (hasStale) 2_000L else 20_000L)

        while (scope.isActive) {
            runCatching { refresher.refreshSources(force = false) }.onFailure { it.toString() }
            delay(1.hours.inWholeMilliseconds)
        }
    }
}
