/*
 * Runs a forced SyncSessionJob and reports DONE, CLOUD_EMPTY or FAILED to callback through the
 * main handler.
 */
package app.zalleno.sync

import kotlin.jvm.internal.Ref

class SyncResultJob(
    private val repo: PlaylistRepository,
    private val callback: SyncCallback,
) {
    suspend fun run() {
        // SyncSessionJob sets this flag when the cloud has no version or doc.
        val cloudEmpty = Ref.BooleanRef()
        val ok = repo.runSync(true) { SyncSessionJob(0, repo, cloudEmpty).run() as Boolean }
        val outcome = if (ok) SyncOutcome.DONE else if (cloudEmpty.element) SyncOutcome.CLOUD_EMPTY else SyncOutcome.FAILED
        repo.mainHandler.post { callback.onDone(outcome) }
    }
}
