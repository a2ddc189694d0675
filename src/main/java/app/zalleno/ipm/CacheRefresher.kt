/*
 * Waits for an optional earlier job and, only when paired, saves the given playlists through the
 * client, swallowing any failure.
 */
package app.zalleno.ipm

import kotlinx.coroutines.Job

internal class CacheRefresher(
    private val beforeHook: Job?,
    private val cache: IpmViewModel,
    private val keys: List<Playlist>,
    private val force: Boolean
) {
    suspend fun run() {
        beforeHook?.join()
        if (!cache.isPaired()) return
        runCatching {
            cache.clientLazy.value.saveEntries(keys, force)
        }
    }
}
