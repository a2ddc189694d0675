/*
 * Pulls a sync page and applies its delta, with at most three tries. It returns true only when
 * applyDelta succeeds. It returns false when shouldSync refuses, a page is missing, or applyPage
 * returns true.
 */
package app.zalleno.sync

import android.os.SystemClock
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

class SyncPullLoop(
    private val repo: PlaylistRepository,
) {
    suspend fun run(): Boolean {
        if (!repo.shouldSync()) return false
        repeat(3) {
            val page = repo.fetchPage("sync_pull_v2") ?: return false
            if (repo.applyPage(page, true)) return false
            repo.lastSyncTime = SystemClock.elapsedRealtime()
            // A missing or non-numeric version falls back to 0.
            val version = page["version"]?.jsonPrimitive?.longOrNull ?: 0L
            val delta = repo.fetchDelta()
            val applied = repo.applyDelta(delta, version)
            if (applied) return true
        }
        return false
    }
}
