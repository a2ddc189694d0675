package settings

import adapter.toast
import app.zalleno.R
import app.zalleno.ui.settings.SettingsActivity

class ToggleFlagWithToastTask(
    private val activity: SettingsActivity,
) {
    suspend fun run() {
        // Comparing with true treats a null result as not ready.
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
}
