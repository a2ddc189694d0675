/*
 * Finishes a debug toggle: it reads whether the IPM manager is ready, clears the activity's
 * in-progress flag, toasts a status message and pops the screen.
 */
package settings

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import adapter.toast
import app.zalleno.R
import app.zalleno.ui.settings.SettingsActivity

class ToggleFlagWithToastTask(
    private val activity: SettingsActivity,
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: SettingsActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(activity)

    suspend fun run() {
        // == true treats a null result as false, so null shows the enabled message and true shows
        // the disabled one.
        val enabled = activity.app.getIpmManager().checkReady() == true
        activity.debugToggleInProgress = false
        activity.toast(
            activity.getString(
                if (enabled) {
                    R.string.debug_disabled
                } else {
                    R.string.debug_enabled
                },
            ),
            false,
        )
        activity.popScreen()
    }

    override suspend fun invoke(scope: CoroutineScope) = run()
}
