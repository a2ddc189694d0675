/*
 * Deletes the playlist with id target minus 3000000 (3000007 gives 7), then toasts and reloads the
 * list.
 */
package settings

import app.zalleno.R
import adapter.MessageToaster
import app.zalleno.ui.settings.PlaylistsStepFragment

suspend fun refreshAfterDelay(fragment: PlaylistsStepFragment, target: Long) {
    val repository = fragment.repositoryOf()
    repository.deletePlaylist(target - 3000000L)
    MessageToaster.showResource(fragment.requireContext(), R.string.playlist_removed)
    fragment.reloadPlaylists()
}
