/*
 * Clears the stored PIN, shows a toast and then reloads the settings screen. This runs either by a
 * direct call or through a suspend-lambda object that forwards to the same call.
 */
package settings

import adapter.ToastHelper
import app.zalleno.R
import app.zalleno.ui.settings.SettingsActivity
import app.zalleno.retry.PinManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun SettingsActivity.resetPinAndReload() {
    // The PIN is cleared first, so the toast and the reload both happen only after the PIN has
    // been removed.
    PinManager.savePin(null)
    ToastHelper.show(this, getString(R.string.send_diagnostics_force_reset), false)
    reloadSettings()
}

/** The launch block of SettingsClickAction 8 (reset PIN). */
class SettingsResetNotifier(
    private val activity: SettingsActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored, and each invoke runs the full reset again.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.resetPinAndReload()
}
