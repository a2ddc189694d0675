/*
 * Waits fifteen minutes (900,000 ms), then runs BackgroundSyncJob kind 2 through runSync(false) if
 * shouldSync allows it.
 */
package app.zalleno.sync

import kotlinx.coroutines.delay

class PeriodicSyncJob(
    private val repo: PlaylistRepository,
) {
    suspend fun run() {
        delay(15 * 60 * 1_000L)
        if (repo.shouldSync()) repo.runSync(false) { BackgroundSyncJob(2, repo).run() }
    }
}
