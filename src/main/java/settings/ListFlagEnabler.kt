/*
 * Passes true and the given groups to prefs.setHiddenGroups, the opposite of disableListFlag.
 */
package settings

import app.zalleno.ui.settings.SettingsActivity

internal suspend fun SettingsActivity.enableListFlag(groups: List<String>) {
    prefs.setHiddenGroups(true, groups)
}
