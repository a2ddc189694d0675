/*
 * Empties the recent channel URLs and both group orders, shows a toast confirming the reset, then
 * redraws the settings screen. The class wraps this as a coroutine block that takes a scope and
 * ignores it.
 */
package settings

import app.zalleno.R
import app.zalleno.ui.settings.SettingsActivity
import adapter.ToastHelper
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun SettingsActivity.showResettedMessage() {
    val empty = emptyList<String>()
    SettingsActivity.prefs.setRecentChannelUrls(empty)
    // Group order is stored separately for the false and true keys, so both are cleared.
    SettingsActivity.prefs.setGroupOrder(false, empty)
    SettingsActivity.prefs.setGroupOrder(true, empty)
    ToastHelper.show(this, getString(R.string.settings_settings_resetted), false)
    navigate()
}

/** The launch block of SettingsDialogAction 7 (reset recent channels and group orders). */
class ShowSettingsResetMessage(
    private val activity: SettingsActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.showResettedMessage()
}
