/*
 * Runs the given action, then calls navigate on the settings activity.
 */
package settings

import app.zalleno.ui.settings.SettingsActivity

suspend fun reloadAfter(action: suspend () -> Unit, activity: SettingsActivity) {
    action()
    activity.navigate()
}
