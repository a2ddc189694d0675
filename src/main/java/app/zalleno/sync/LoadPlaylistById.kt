/*
 * Thin suspend wrapper that hands a playlist id to the repository's loader.
 */
package app.zalleno.sync

import app.zalleno.sync.PlaylistRepository

class LoadPlaylistById(
    private val playlistRepository: PlaylistRepository,
) {
    suspend operator fun invoke(playlistId: Long) {
        playlistRepository.loadPlaylistById(playlistId)
    }
}
