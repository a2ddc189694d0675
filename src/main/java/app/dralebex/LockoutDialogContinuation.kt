/*
 * Shows the PIN step once a PIN is stored: while the retry scheduler reports a lockout, a blocked
 * dialog appears whose OK button or cancel calls onCancel. Otherwise a verify dialog opens, and
 * its CoroutineAction gets the stored pin and onDone.
 */
package app.dralebex

import adapter.BaseActivity
import adapter.DialogHelper
import android.app.AlertDialog
import app.zalleno.R
import app.zalleno.retry.PinManager

internal suspend fun showLockoutDialog(activity: BaseActivity, silent: Boolean, onCancel: () -> Unit, pin: String, onDone: () -> Unit) {
    val remaining = PinHelper.getPinRepository().computeDelay()
    if (remaining > 0) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.pin_retry_blocked_title)
            .setMessage(activity.getString(R.string.pin_retry_blocked_message, PinManager.toMinutes(remaining)))
            .setPositiveButton(R.string.ok) { _, _ -> onCancel() }
            .setOnCancelListener { onCancel() }
            .show()
        return
    }
    val title = activity.getString(R.string.pin_verify_title)
    // silent is the second value of PinHelper.loadStoredPin, true for the staff hash, and it drops
    // the hint line from the verify dialog.
    val message = if (silent) null else activity.getString(R.string.pin_verify_hint)
    DialogHelper.showFromActivity(activity, title, message, CoroutineAction(activity, pin, onDone, 0), onCancel)
}
