package settings

import app.zalleno.ui.settings.SettingsActivity

class ResetUserAgentTask(
    private val activity: SettingsActivity,
) {
    suspend fun run() {
        // Both copies must use the same literal to stay in step.
        SettingsActivity.getPrefs().setDefaultUserAgent("ZalleNo/0.6.68 (Android TV)")
        activity.app.userAgent = "ZalleNo/0.6.68 (Android TV)"
        activity.popScreen()
    }
}
