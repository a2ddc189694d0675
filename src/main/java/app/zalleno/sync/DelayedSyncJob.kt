/*
 * Waits ten seconds, then runs BackgroundSyncJob kind 1 through runSync(false).
 */
package app.zalleno.sync

import kotlinx.coroutines.delay

class DelayedSyncJob(
    private val repo: PlaylistRepository,
) {
    suspend fun run() {
        delay(10_000)
        repo.runSync(false) { BackgroundSyncJob(1, repo).run() }
    }
}
