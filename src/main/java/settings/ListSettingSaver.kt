package settings

import app.zalleno.ui.settings.SettingsActivity

internal suspend fun SettingsActivity.save(groups: List<String>) {
    // Writes the given groups under savedListKey as one string list.
    prefs.saveStringList(prefs.savedListKey, groups)
}
