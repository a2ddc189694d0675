/*
 * Runs a repository refresh under its lock unless a playlist load is already in flight, then posts
 * the optional callback to the repository's handler.
 */
package app.zalleno.sync

import app.zalleno.sync.PlaylistRepository
import app.zalleno.sync.ActionInvoker
import kotlinx.coroutines.sync.withLock

class RefreshAndNotify(
    private val playlistRepository: PlaylistRepository,
    private val onComplete: ActionInvoker?,
) {
    suspend operator fun invoke() {
        playlistRepository.refreshLock.withLock {
            if (!playlistRepository.isPlaylistInFlight) {
                playlistRepository.refresh()
            }
        }
        // This post happens after the lock is released and also when the refresh was skipped.
        onComplete?.let { callback -> playlistRepository.handler.post { callback.invoke() } }
    }
}
