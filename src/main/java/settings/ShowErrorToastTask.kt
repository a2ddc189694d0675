/*
 * Refreshes all playlists and reports the outcome in one toast that joins the updated count, the
 * failed count and an error message, then pops the screen if IpmUseCase.EPG is on top. Errors are
 * classified first by an HTTP status at the start of the message, then by exception type.
 */
package settings

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import adapter.toast
import app.zalleno.R
import app.zalleno.ui.settings.SettingsActivity
import app.iptv.model.EpgRefreshResult
import java.io.IOException
import java.io.InterruptedIOException
import java.util.zip.ZipException

class ShowErrorToastTask(
    private val activity: SettingsActivity,
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: SettingsActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(activity)

    suspend fun run() {
        // Anything thrown by the refresh becomes an empty result with zero counts and no error,
        // which later yields the unknown-error message.
        val result = runCatching { activity.app.contentRepository.refreshAllPlaylists() }.getOrDefault(EpgRefreshResult(0, 0, null))
        val updatedMsg =
            result.updated
                .takeIf { it > 0 }
                ?.let { activity.resources.getQuantityString(R.plurals.guide_data_updated, it, it) }
        val failedMsg =
            result.failed
                .takeIf { it > 0 }
                ?.let { activity.resources.getQuantityString(R.plurals.guide_data_failed, it, it) }
        val e = result.error
        val errorMsg =
            e?.let {
                val msg = it.message.orEmpty()
                // HTTP status code at the start of the message, if any
                val code = Regex("^HTTP (\\d{3})").find(msg)?.groupValues?.get(1)
                // Order matters: 401 or 403 give the auth message, any other matched code such as
                // 500 the server message with that code; "Error: HTTP 500" does not match because
                // the pattern is anchored.
                when {
                    code == "401" || code == "403" ->
                        activity.getString(
                            R.string.guide_refresh_auth_failed,
                        )

                    code != null ->
                        activity.getString(
                            R.string.guide_refresh_server_error,
                            code,
                        )

                    // InterruptedIOException is tested before the general IOException branch;
                    // ZipException, also an IOException, falls through to the generic failure
                    // text.
                    it is InterruptedIOException ->
                        activity.getString(
                            R.string.guide_refresh_timeout,
                        )

                    it is OutOfMemoryError ->
                        activity.getString(
                            R.string.guide_refresh_file_too_large,
                        )

                    it is IOException && it !is ZipException ->
                        activity.getString(
                            R.string.guide_refresh_network_error,
                        )

                    else ->
                        activity.getString(
                            R.string.guide_refresh_failed,
                        )
                }
            }
        // E.g. 3 updated and 1 failed with no error join as two parts separated by ". "; if all
        // three are null the unknown-error string is shown.
        val message =
            listOfNotNull(
                updatedMsg,
                failedMsg,
                errorMsg,
            ).joinToString(". ").ifEmpty {
                activity.getString(
                    R.string.guide_refresh_unknown_error,
                )
            }
        activity.toast(
            message,
            shouldExit = result.failed > 0,
        )
        if (activity.screenStack.lastOrNull() == IpmUseCase.EPG) {
            activity.popScreen()
        }
    }

    override suspend fun invoke(scope: CoroutineScope) = run()
}
