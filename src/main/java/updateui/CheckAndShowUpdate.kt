/*
 * Gets update info and shows the update dialog if there is any. It calls restoreCachedInfo and
 * then reads infoState.value, and only when that value is null does it run an UpdateCheckJob on
 * the IO dispatcher. The dialog is built on the main dispatcher. The class wraps the function as a
 * suspend (CoroutineScope) -> Unit block for Java callers.
 */
package updateui

import adapter.BaseActivity
import android.app.AlertDialog
import app.zalleno.ZalleNoApp
import app.update.Available
import app.update.UpdateCheckJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function1

suspend fun checkAndShowUpdate(activity: BaseActivity, dialog: AlertDialog?, callback: Function1<Any?, Any?>) {
        // Runs before infoState is read, so the read below sees whatever this call restores.
        ZalleNoApp.getInstance().updateManager().restoreCachedInfo()
        val update = ZalleNoApp.getInstance().updateManager().infoState.value
            ?: run {
                val updateManager =  ZalleNoApp.getInstance().updateManager()
                val check = withContext(Dispatchers.IO) {
                    UpdateCheckJob(updateManager)()
                }
                // Only an Available result yields info; any other result gives null, and the
                // function returns before any dialog.
                when (check) {
                    is Available -> check.info
                    else -> null
                }
            }

        update?: return  //No update
withContext(Dispatchers.Main) {
    UpdateDialogCoroutine(activity, dialog,  callback, update)()
}

}

/** The check as a coroutine block for Java callers (LicenseActivity, UiActionLambda). */
class CheckAndShowUpdate(
    private val activity: BaseActivity,
    private val dialog: AlertDialog?,
    private val callback: Function1<Any?, Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument and the constructor's completion are both ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = checkAndShowUpdate(activity, dialog, callback)
}
