/*
 * Passes true and the given groups to prefs.setCategoryIds, the opposite of disableListSetting.
 */
package settings

import app.zalleno.ui.settings.SettingsActivity

internal suspend fun SettingsActivity.enableListSetting(groups: List<String>) {
    prefs.setCategoryIds(true, groups)
}
