/*
 * Forwards the given groups to prefs.setGuideLockedGroups as they are, with no filtering.
 */
package settings

import app.zalleno.ui.settings.SettingsActivity

internal suspend fun SettingsActivity.updateList(groups: List<String>) {
    prefs.setGuideLockedGroups(groups)
}
