package sync

/** Told after a playlist's channels, films and series were loaded again. */
interface PlaylistSyncObserver {
    suspend fun onPlaylistSynced(playlistId: Long)
}
