package app.maintenance

import kotlinx.coroutines.withContext

class WriteSnapshotJob(scope: PortalPlaylistSync) {
    private val scope: PortalPlaylistSync

    init {
        this.scope = scope
    }

    suspend fun run(): Any? {
        val disp = this.scope.revision
        // The task runs in the coroutine context held by scope.revision, and its result is
        // returned.
        return withContext(disp) {
            SnapshotWriteTask(this@WriteSnapshotJob.scope).run()
        }
    }
}
