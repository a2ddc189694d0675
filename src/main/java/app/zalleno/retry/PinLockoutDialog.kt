/*
 * Decides which dialog a PIN request gets. While the shared retry scheduler reports a remaining
 * delay, only an alert showing the remaining seconds appears, and both its OK button and its
 * cancel listener are given onCancel. Otherwise the PIN prompt opens with a CoroutineAction
 * carrying expectedHash and onDone.
 */
package app.zalleno.retry

import adapter.BaseActivity
import adapter.DialogClickListener
import adapter.DialogHelper
import android.app.AlertDialog
import app.zalleno.R
import app.dralebex.CancelListener
import app.dralebex.CoroutineAction

/**
 * Checks lockout, then shows the appropriate dialog.
 */
internal suspend fun PinLockoutDialog(
    activity: BaseActivity,
    title: String,
    message: String?,
    onCancel: () -> Unit,
    expectedHash: String,
    onDone: () -> Unit,
) {
    val remainingMs = PinManager.lazyPinCheck.value.computeDelay()
    // Any delay above zero blocks the prompt; zero or less falls through to it.
    if (remainingMs > 0) {
        val secs = toSeconds(remainingMs)
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(activity.getString(R.string.error_pin_locked_out, secs))
            .setPositiveButton(R.string.OK, DialogClickListener(onCancel, 2))
            .setOnCancelListener(CancelListener(1, onCancel))
            .show()
        // Returning here keeps the PIN prompt from opening during a lockout.
        return
    }

    DialogHelper.showFromActivity(
        activity,
        title,
        message,
        CoroutineAction(activity, expectedHash, onDone, 1),
        onCancel
    )
}
