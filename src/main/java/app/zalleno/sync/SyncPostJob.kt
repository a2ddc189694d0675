/*
 * Runs SyncPullLoop under a forced runSync and posts its result to callback through the main
 * handler.
 */
package app.zalleno.sync

class SyncPostJob(
    private val repo: PlaylistRepository,
    private val callback: SyncCallback,
) {
    suspend fun run() {
        val ok = repo.runSync(true) { SyncPullLoop(repo).run() }
        repo.mainHandler.post(ResultRunnable(1, callback, ok))
    }
}
