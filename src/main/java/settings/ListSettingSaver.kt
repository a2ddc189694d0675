package settings

import app.zalleno.ui.settings.SettingsActivity

internal suspend fun SettingsActivity.save(groups: List<String>) {
    // Writes the given groups under guideGroupOrderKey as one string list.
    prefs.saveList(prefs.guideGroupOrderKey, groups)
}
