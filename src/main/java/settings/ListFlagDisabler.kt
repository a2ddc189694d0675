/*
 * Passes false and the given groups to prefs.setHiddenGroups, the opposite of enableListFlag.
 */
package settings

import app.zalleno.ui.settings.SettingsActivity

internal suspend fun SettingsActivity.disableListFlag(groups: List<String>) {
    prefs.setHiddenGroups(false, groups)
}
