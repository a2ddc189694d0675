/*
 * Runs one guide import and stamps its time. The stamp is written only after loadEpg returns, so
 * an import that throws keeps the old stamp, and the source stays due for another fetch.
 */
package app.iptv.model

import app.prefs.setEpgLastFetched
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Imports the XMLTV guide at [epgUrl] for playlist [sourceId] (EpgRefresher, through
 * EpgSourceFetch) and records the time of the successful fetch, from which the refresher judges
 * the source stale again after 12 hours. Returns the number of programmes stored.
 */
class EpgImportSuspend(
    private val sourceId: Long,
    private val repository: ContentRepository,
    completion: Continuation<*>?,
    private val epgUrl: String,
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        val count = repository.loadEpg(sourceId, epgUrl)
        // The stamp uses wall-clock time, so it follows changes to the device clock.
        repository.settings.setEpgLastFetched(sourceId, System.currentTimeMillis())
        return count
    }
}
