/*
 * Runs sync action 0 through runSync, then posts its result to cb on handler.
 */
package app.zalleno.sync

suspend fun PlaylistRepository.postSyncResult(cb: SyncResultCallback) {
    val code = runSync(true) { syncState(0) }

    handler.post {
        cb.onSyncComplete(code)
    }
}
