package settings

import app.zalleno.ui.settings.SettingsActivity

suspend fun loadSettings(activity: SettingsActivity) {
    activity.app.licenseManager.refresh()
    // Wait for a running refresh to finish, if there is one
    activity.app.ipmManager.refreshJob?.join()
    // Runs only after the license refresh and any running refresh job end.
    activity.openLicense()
}
