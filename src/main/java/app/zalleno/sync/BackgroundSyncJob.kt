package app.zalleno.sync

/**
 * A sync nobody waits for: kind 1 runs when local changes have settled, kind 2 every 15 minutes.
 * Local changes go up first, on the version they were made on; when the account has moved on since,
 * the pull loop takes the account's document and sends what is left. Kind 1 ends there when nothing
 * changed here. While the account's document is to win (cloud_first), nothing is sent first.
 */
class BackgroundSyncJob(
    private val kind: Int,
    private val repo: PlaylistRepository,
) {
    suspend fun run(): Boolean {
        val cloudFirst = repo.prefs.getBoolean("cloud_first", false)
        if (!cloudFirst) {
            if (repo.hasLocalChanges()) {
                if (repo.applyDelta(repo.fetchDelta(), repo.baseVersion())) return true
            } else if (kind == 1) {
                return true
            }
        }
        val ok = SyncPullLoop(repo).run()
        if (ok && cloudFirst) repo.prefs.edit().remove("cloud_first").apply()
        return ok
    }
}
