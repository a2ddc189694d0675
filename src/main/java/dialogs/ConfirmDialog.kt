package dialogs

import android.app.Activity
import android.app.AlertDialog
import app.zalleno.R

/** A question answered with OK or Cancel. */
object ConfirmDialog {
    /** [onConfirm] runs on OK, [onCancel] on Cancel or Back (when [cancelable]). */
    fun show(
        activity: Activity,
        message: String,
        cancelable: Boolean,
        onConfirm: () -> Any?,
        onCancel: (() -> Any?)? = null,
        title: String? = null,
    ): AlertDialog = AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(R.string.action_ok) { _, _ -> onConfirm() }
        .setNegativeButton(R.string.cancel) { _, _ -> onCancel?.invoke() }
        .setOnCancelListener { onCancel?.invoke() }
        .show()

    /** The defaults form Java callers use: bits 16 and 32 of [defaults] leave out onCancel and title. */
    @JvmStatic
    fun show(dialog: ConfirmDialog, activity: Activity, message: String, cancelable: Boolean, onConfirm: Function0<*>, onCancel: Function0<*>?, defaults: Int): AlertDialog =
        dialog.show(activity, message, cancelable, { onConfirm.invoke() }, if (defaults and 16 != 0) null else onCancel?.let { c -> { c.invoke() } })
}
