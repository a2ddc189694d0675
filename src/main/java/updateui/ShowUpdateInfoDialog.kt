/*
 * Fetches update info on the IO dispatcher through UpdateInfoFetcher and then shows one of three
 * dialogs. An error dialog appears when nothing was fetched. A notice appears when the fetched
 * versionCode is below 84 or its minSdk is above this device's SDK level. Otherwise an offer
 * dialog appears whose positive button passes the info to DialogClickListener2 with action 7. The
 * class wraps the function for Java callers and passes its url field in as initVersion.
 */
package updateui

import adapter.BaseActivity
import adapter.DialogClickListener
import adapter.DialogClickListener2
import android.app.AlertDialog
import android.os.Build
import app.zalleno.ZalleNoApp
import app.zalleno.R
import app.update.UpdateInfoFetcher
import app.update.UpdateManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showUpdateInfoDialog(initVersion: String, activity: BaseActivity, currentVersionName: String) {
    val updateManager =  ZalleNoApp.getInstance().updateManager()
    // UpdateInfoFetcher is called as a suspend block with the withContext scope as its receiver; a
    // null result takes the error branch below.
    val update = withContext(Dispatchers.IO) {
        (UpdateInfoFetcher(initVersion, updateManager, null) as suspend CoroutineScope.() -> UpdateManager.Info?)(this)
    }

    // The fetch can take a while, so the activity may have started finishing in the meantime; in
    // that case nothing is shown.
    if (activity.isFinishing) return
    // The branches are tested in order. For example, versionCode 90 with minSdk 30 on a device
    // where SDK_INT is 29 gets the notice, while versionCode 90 with minSdk 21 on the same device
    // reaches the offer dialog.
    if (update == null) {
        val msg = activity.getString(R.string.errRetrieveUpdate)
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.Information)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(
                R.string.Ok,
                DialogClickListener(action = 5, callback = null)
            )
            .show()

    } else if (update.versionCode < 84 || Build.VERSION.SDK_INT < update.minSdk) {
        // Version code below 84, or a minimum SDK above this device's
        val msg = activity.getString(R.string.inspectRemoteUnknownVersion,currentVersionName)
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.Information)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(
                        R.string.Ok,
                        DialogClickListener(action = 5, callback = null)
                    )
            .show()
    } else {

        // This dialog can be cancelled, and its negative button has no listener, so Cancel only
        // closes it.
        AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.applyItemNewVersion, currentVersionName))
                    .setMessage(activity.getString(R.string.applyMsgUpdateInfo, currentVersionName))
                    .setPositiveButton(
            R.string.swi,
            DialogClickListener2(activity, action = 7, update) )
                    .setNegativeButton(R.string.Cancel, null)
                    .show()
    }
}

/** The info dialog as a coroutine block for Java callers (UiActionLambda, white-label update). */
class ShowUpdateInfoDialog(
    private val url: String,
    private val activity: BaseActivity,
    private val versionName: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument and the completion are ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = showUpdateInfoDialog(url, activity, versionName)
}
