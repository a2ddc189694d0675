package dialog

import adapter.BaseActivity
import android.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.update.UpdateManager
import app.zalleno.R
import kotlinx.coroutines.launch
import updateui.CURRENT_VERSION_NAME
import updateui.saveUpdateInfo
import updateui.startUpdateDownload

/** The home screen's "update available" dialog. */
object UpdateDialog {
    /**
     * Install downloads, verifies and installs [info]; Later skips this version and snoozes the
     * prompt for a day. [onClosed] runs when the dialog goes away.
     */
    @JvmStatic
    fun show(activity: BaseActivity, onClosed: () -> Unit, info: UpdateManager.Info): AlertDialog =
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.applyItemNewVersion, CURRENT_VERSION_NAME))
            .setMessage(activity.getString(R.string.applyMsgUpdateInfo, CURRENT_VERSION_NAME))
            .setPositiveButton(R.string.swi) { _, _ -> startUpdateDownload(activity, info, false, null) }
            .setNegativeButton(R.string.update_later) { _, _ ->
                activity.lifecycleScope.launch { saveUpdateInfo(info) }
            }
            .setOnDismissListener { onClosed() }
            .show()
}
