/*
 * Refreshes the repository through runSync and RefreshJob kind 0, then posts the result to the
 * main handler when a callback is given.
 */
package app.zalleno.sync

class SyncCallbackJob(
    private val repo: PlaylistRepository,
    private val force: Boolean,
    private val callback: ((Boolean) -> Unit)?,
) {
    suspend fun run() {
        val ok = repo.runSync(force) { RefreshJob(0, repo, force).run() as Boolean }
        if (callback != null) repo.mainHandler.post(ResultRunnable(2, callback, ok))
    }
}
