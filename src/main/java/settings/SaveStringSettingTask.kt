/*
 * Stores value as the default user agent in preferences and on the app, then pops the screen.
 */
package settings

import app.zalleno.ui.settings.SettingsActivity

class SaveStringSettingTask(
    private val activity: SettingsActivity,
    private val value: String,
) {
    suspend fun run() {
        SettingsActivity.getPrefs().setDefaultUserAgent(value)
        activity.app.userAgent = value
        activity.popScreen()
    }
}
