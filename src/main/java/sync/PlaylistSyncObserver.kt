/*
 * onPlaylistSynced is a suspend function, so only coroutines can call it.
 */
package sync

/** Told by the repository after each finished playlist sync (DataRepository.syncObserver). */
interface PlaylistSyncObserver {
    suspend fun onPlaylistSynced(playlistId: Long)
}
