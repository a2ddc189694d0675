/*
 * Saves edited credentials for an existing playlist and toasts the outcome. For Xtream, the two
 * inputs are passed as user and password with a null URL; otherwise the first input is the URL and
 * the credentials are null. Success shows the count returned by updateSecrets, failure shows
 * error_loading with the message, and reloadPlaylists runs after either. PlaylistUpdateCoroutine
 * wraps updatePlaylist as a suspend lambda over a CoroutineScope and ignores the scope.
 */
package settings

import app.zalleno.R
import adapter.MessageToaster
import android.widget.EditText
import app.zalleno.ui.settings.PlaylistsStepFragment
import series.PlaylistEntity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

suspend fun updatePlaylist(fragment: PlaylistsStepFragment, isXtream: Boolean, target: PlaylistEntity, urlOrUserInput: EditText, passwordInput: EditText) {
    MessageToaster.showResource(fragment.requireContext(), R.string.playlist_updating)
    runCatching {
        val repository = fragment.repositoryOf()
        if (isXtream) {
            repository.updateSecrets(target.id, null, urlOrUserInput.text.toString(), passwordInput.text.toString())
        } else {
            repository.updateSecrets(target.id, urlOrUserInput.text.toString(), null, null)
        }
    }.onSuccess { count ->
        val message = fragment.resources.getQuantityString(R.plurals.playlist_updated_channels, count, count)
        MessageToaster.show(fragment.requireContext(), message, false)
    }.onFailure { exception ->
        if (exception is CancellationException) throw exception
        val message2 = fragment.resources.getString(R.string.error_loading, exception.message ?: "")
        MessageToaster.show(fragment.requireContext(), message2, true)
    }
    fragment.reloadPlaylists()
}

/** The launch block of PlaylistNameDialogClickListener. */
class PlaylistUpdateCoroutine(
    private val fragment: PlaylistsStepFragment,
    private val isXtream: Boolean,
    private val target: PlaylistEntity,
    private val urlOrUserInput: EditText,
    private val passwordInput: EditText,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = updatePlaylist(fragment, isXtream, target, urlOrUserInput, passwordInput)
}
