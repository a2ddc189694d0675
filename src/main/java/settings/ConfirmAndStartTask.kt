/*
 * Gates entry to the main settings screen on the stored PIN hash: with no hash set the screen
 * opens straight away, otherwise a lockout check asks for the current PIN first.
 */
package settings

import app.zalleno.R
import app.zalleno.ui.settings.SettingsActivity
import kotlinx.coroutines.flow.first
import app.zalleno.retry.PinManager

class ConfirmAndStartTask(
    private val activity: SettingsActivity,
) {
    suspend fun run() {
        val currentPin =
            SettingsActivity.getPrefs().pinHash.first()
        if (currentPin.isEmpty()) {
            activity.showMainScreen()
        } else {
            // Success shows the main screen; cancelling finishes the whole activity.
            PinManager.launchLockoutCheck(
                activity = activity,
                title =
                    activity.getString(
                        R.string.enter_current_pin,
                    ),
                expectedHash = currentPin,
                onDone = activity::showMainScreen,
                onCancel = activity::finish,
                null,
            )
        }
    }
}
