package settings

import app.zalleno.ui.settings.SettingsActivity

class ReloadAfterWaitTask(
    private val activity: SettingsActivity,
) {
    suspend fun run() {
        // Logout completes before the license screen opens.
        activity.app.licenseManager().logout()
        activity.openLicense()
    }
}
