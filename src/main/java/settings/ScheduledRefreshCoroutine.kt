/*
 * Syncs the playlist with id target minus 2000000 (2000005 gives 5). It then toasts either the
 * returned channel count or error_loading with the failure message, and rethrows cancellation
 * instead of showing it. Unlike updatePlaylist, it does not reload the playlists.
 */
package settings

import app.zalleno.R
import adapter.MessageToaster
import app.zalleno.ui.settings.PlaylistsStepFragment
import kotlin.coroutines.cancellation.CancellationException

suspend fun scheduledRefresh(fragment: PlaylistsStepFragment, target: Long) {
    MessageToaster.showResource(fragment.requireContext(), R.string.playlist_updating)
    runCatching {
        val playlistRepository = fragment.repositoryOf()
        playlistRepository.syncPlaylistById(target - 2000000L)
    }.onSuccess { syncId ->
        val message = fragment.resources.getQuantityString(R.plurals.playlist_updated_channels, syncId, syncId)
        MessageToaster.show(fragment.requireContext(), message, false)
    }.onFailure { error ->
        if (error is CancellationException) throw error
        val errorMsg = fragment.resources.getString(R.string.error_loading, error.message ?: "")
        MessageToaster.show(fragment.requireContext(), errorMsg, true)
    }
}
