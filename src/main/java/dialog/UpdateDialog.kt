package dialog

import adapter.BaseActivity
import adapter.DialogClickListener2
import android.app.AlertDialog
import android.app.Dialog
import app.update.UpdateManager
import app.zalleno.R

/** The prompt that a newer version is available, offered by the home screen (UpdateDialogJob). */
object UpdateDialog {
    /** Install passes [info] on as the settings screen does (DialogClickListener2 kind 7); closing runs [onClosed]. */
    fun show(activity: BaseActivity, onClosed: () -> Unit, info: UpdateManager.Info): Dialog =
        AlertDialog.Builder(activity)
            .setTitle(R.string.dialog_update_available)
            .setMessage(activity.getString(R.string.dialog_update_available_message, info.versionCode.toString()))
            .setPositiveButton(R.string.swi, DialogClickListener2(activity, 7, info))
            .setNegativeButton(R.string.Cancel, null)
            .setOnDismissListener { onClosed() }
            .show()
}
