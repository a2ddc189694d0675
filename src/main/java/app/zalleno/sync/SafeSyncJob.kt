/*
 * Fetches sync status from telemetry and discards both the result and any exception.
 */
package app.zalleno.sync

class SafeSyncJob(
    private val repo: PlaylistRepository,
) {
    suspend fun run() {
        runCatching { repo.container.telemetry().fetchSyncStatus() }
    }
}
