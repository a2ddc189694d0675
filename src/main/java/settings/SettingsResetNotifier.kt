package settings

import adapter.ToastHelper
import app.zalleno.R
import app.zalleno.ui.settings.SettingsActivity
import app.zalleno.retry.PinManager

internal suspend fun SettingsActivity.resetPinAndReload() {
    // The pin is cleared before the toast is shown and settings reload.
    PinManager.clearPin(null)
    ToastHelper.show(this, getString(R.string.send_diagnostics_force_reset), false)
    reloadSettings()
}
