/*
 * Shows the update dialog only when selectInitialChannel returns false. If the call throws, no
 * dialog is shown, and the exception propagates after the finally block has run.
 */
package app.guide

import app.zalleno.ui.home.HomeActivity
import series.ChannelWithNow

// Selects the initial channel; the gate is opened even if that fails
internal class HomeStartupCoroutine(private val activity: HomeActivity, private val item: ChannelWithNow) {
    suspend operator fun invoke() {
        val result = try {
            activity.selectInitialChannel(item)
        } finally {
            activity.emptyHandled = true
            activity.gate.open()
        }
        if (!result) activity.showUpdateDialog()
    }
}
