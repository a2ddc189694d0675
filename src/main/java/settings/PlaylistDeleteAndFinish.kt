/*
 * Deletes a playlist through the fragment's repository, then finishes the hosting activity if one
 * is attached.
 */
package settings

import app.zalleno.ui.settings.PlaylistsStepFragment

internal suspend fun PlaylistsStepFragment.deletePlaylistAndFinish(playlistId: Long) {
    val repository = PlaylistsStepFragment.repositoryOf(this)
    repository.playlistStore.deletePlaylist(playlistId)
    activity?.finish()
}
