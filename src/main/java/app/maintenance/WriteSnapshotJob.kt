package app.maintenance

import kotlinx.coroutines.flow.first

class WriteSnapshotJob(scope: PortalPlaylistSync) {
    private val scope: PortalPlaylistSync

    init {
        this.scope = scope
    }

    suspend fun run(): Any? {
        val disp = this.scope.revision
        // Waits for a revision at which the task finds a stored version, and returns that revision.
        return disp.first {
            SnapshotWriteTask(this@WriteSnapshotJob.scope).run()
        }
    }
}
