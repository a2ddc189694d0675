/*
 * Runs an update check on the IO dispatcher and reports the result on the calling dispatcher.
 * Available passes its info to ConstantBase.showUpdateInfo, UpdateNotFound shows a toast, and
 * Failed shows a non-cancelable information dialog. The callback runs after whichever of these
 * branches matched. The class wraps the function for Java callers and ignores its scope and
 * completion.
 */
package updateui

import common.ConstantBase
import kotlin.NoWhenBranchMatchedException
import adapter.BaseActivity
import adapter.DialogClickListener
import adapter.ToastHelper
import android.app.AlertDialog
import app.zalleno.ZalleNoApp
import app.zalleno.R
import app.update.Available
import app.update.Failed
import app.update.UpdateCheckJob
import app.update.UpdateNotFound
import settings.SettingsDialogAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.withContext

suspend fun checkUpdateResultDialog(activity: BaseActivity, callback: SettingsDialogAction) {

    val updateManager = ZalleNoApp.getInstance().updateManager()
    val check = withContext(Dispatchers.IO) {
        UpdateCheckJob(updateManager)()
    }
    when (check) {
        is Available -> {
            ConstantBase.showUpdateInfo(activity, null, check.info)
        }
        UpdateNotFound -> {
            val msg = activity.getString(R.string.upToDate, "0.6.68")
            ToastHelper.show(activity, msg, true)
        }
        is Failed -> {
            val msg = activity.getString(R.string.errRetrieveUpdate)
            // No dialog is built for a finishing activity, but the callback below still runs.
            if (!activity.isFinishing) {
                AlertDialog.Builder(activity)
                    .setTitle(R.string.Information)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(R.string.Ok, DialogClickListener(action = 5, callback = null))
                    .show()
            }
        }
        else -> throw NoWhenBranchMatchedException()
    }
// Runs as soon as the toast or dialog is shown, without waiting for the user to dismiss it.
callback()
}

/** The settings' "check for updates" as a coroutine block for Java callers (SettingsClickAction). */
class CheckUpdateResultDialog(
    private val activity: BaseActivity,
    private val callback: SettingsDialogAction,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = checkUpdateResultDialog(activity, callback)
}
