/*
 * Adds a playlist from the add screen and reports the result. In the activity's xtream mode it
 * stores an "XTREAM" entity with the trimmed URL, the credentials and an EPG URL (the given one,
 * or one built from URL and credentials). Otherwise it stores an "M3U" entity with only the URL
 * and optional EPG URL. On success a plural toast shows the channel count returned by
 * insertPlaylist, and the activity finishes. On any exception the busy state is cleared, the
 * exception is mapped to an error text for showError, and focus is moved.
 */
package settings

import app.zalleno.R
import adapter.MessageToaster
import app.zalleno.ui.settings.AddPlaylistActivity
import model.ApiException
import app.iptv.model.ContentRepository
import app.iptv.model.PlaylistException
import parsing.ParseException
import series.PlaylistEntity
import java.io.IOException
import java.net.UnknownHostException

suspend fun addPlaylist(activity: AddPlaylistActivity, playlistRepo: ContentRepository, name: String, rawUrl: String, username: String?, password: String?, epgRawUrl: String?) {
    try {
        val count = if (activity.xtreamMode) {
            val xmlUrl = rawUrl.trimEnd('/')
            playlistRepo.insertPlaylist(PlaylistEntity(name, "XTREAM", xmlUrl, username, password, epgRawUrl ?: ContentRepository.buildXtreamEpgUrl(xmlUrl, username, password), 0L, 128))
        } else {
            playlistRepo.insertPlaylist(PlaylistEntity(name, "M3U", rawUrl, null, null, epgRawUrl, 0L, 128))
        }
        val message = activity.resources.getQuantityString(R.plurals.playlist_added_channels, count, count)
        MessageToaster.show(activity, message, true)
        activity.finish()
    } catch (exception: Exception) {
        var message1: String
        activity.setBusy(false)
        val isAuthError = exception is PlaylistException
        // The first matching branch wins, so type checks run before message checks. An IOException
        // whose message starts with "HTTP 401" is shown as an auth error, not a network error.
        when {
            isAuthError -> {
                message1 = activity.getString(R.string.playlist_error_auth)
            }
            exception is ApiException -> {
                message1 = activity.getString(R.string.playlist_error_server)
            }
            exception is ParseException -> {
                message1 = activity.getString(R.string.playlist_error_format)
            }
            exception is IllegalArgumentException && exception.message?.contains("JSON", ignoreCase = true) == true -> {
                message1 = activity.getString(R.string.playlist_error_format)
            }
            exception.message?.startsWith("HTTP 401") == true -> {
                message1 = activity.getString(R.string.playlist_error_auth)
            }
            exception.message?.startsWith("HTTP 403") == true -> {
                message1 = activity.getString(R.string.playlist_error_auth)
            }
            exception.message?.startsWith("HTTP 404") == true -> {
                message1 = activity.getString(R.string.playlist_error_format)
            }
            exception is UnknownHostException || exception is IOException -> {
                message1 = activity.getString(R.string.playlist_error_network)
            }
            else -> {
                // A null message falls back to the exception's simple class name, so the text
                // always names something.
                val exceptionName = exception.message ?: exception.javaClass.simpleName
                message1 = activity.getString(R.string.playlist_error_other, exceptionName)
            }
        }
        activity.showError(message1)
        // Only a PlaylistException sends focus to the user field; HTTP 401/403 messages show the
        // auth text but focus the add button.
        if (isAuthError) {
            activity.user.requestFocus()
        } else {
            activity.add.requestFocus()
        }
    }
}
