package settings

import app.zalleno.R
import app.zalleno.ui.settings.SettingsActivity
import adapter.ToastHelper

internal suspend fun SettingsActivity.showResettedMessage() {
    // Recent channels and both group orders are cleared before the toast and navigation.
    val empty = emptyList<String>()
    SettingsActivity.prefs.setRecentChannelUrls(empty)
    SettingsActivity.prefs.setGroupOrder(false, empty)
    SettingsActivity.prefs.setGroupOrder(true, empty)
    ToastHelper.show(this, getString(R.string.settings_settings_resetted), false)
    navigate()
}
