/*
 * Passes false and the given groups to prefs.setCategoryIds, the opposite of enableListSetting.
 */
package settings

import app.zalleno.ui.settings.SettingsActivity

internal suspend fun SettingsActivity.disableListSetting(groups: List<String>) {
    prefs.setCategoryIds(false, groups)
}
