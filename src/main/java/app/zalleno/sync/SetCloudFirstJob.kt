/*
 * Holds activationMutex while it prepares data, sets cloud_first and sets sync state 7. It then
 * schedules a sync if shouldSync allows.
 */
package app.zalleno.sync

import kotlinx.coroutines.sync.withLock

class SetCloudFirstJob(
    private val repo: PlaylistRepository,
) {
    suspend fun run() {
        repo.activationMutex.withLock {
            // Prepare local data before flipping the mode.
            repo.prepare()
            repo.prefs.edit().putBoolean("cloud_first", true).apply()
            repo.syncState.value = SyncState(7, 0L)
        }
        // This check runs after the lock is released.
        if (repo.shouldSync()) {
            repo.scheduleSync(false, null)
        }
    }
}
