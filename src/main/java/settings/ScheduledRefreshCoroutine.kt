package settings

import adapter.MessageToaster
import app.zalleno.ui.settings.PlaylistsStepFragment
import kotlin.coroutines.cancellation.CancellationException

suspend fun scheduledRefresh(fragment: PlaylistsStepFragment, target: Long) {
    MessageToaster.showResource(fragment.requireContext(), 2131886559)
    runCatching {
        val playlistRepository = fragment.repositoryOf()
        // target carries an offset of 2000000, removed before syncing.
        playlistRepository.syncPlaylistById(target - 2000000L)
    }.onSuccess { syncId ->
        val message = fragment.resources.getQuantityString(2131755017, syncId, syncId)
        MessageToaster.show(fragment.requireContext(), message, false)
    }.onFailure { error ->
        if (error is CancellationException) throw error
        val errorMsg = fragment.resources.getString(2131886200, error.message ?: "")
        MessageToaster.show(fragment.requireContext(), errorMsg, true)
    }
}
