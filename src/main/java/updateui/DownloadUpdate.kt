/*
 * Downloads the APK described by info through the update manager, showing progress in the given
 * bar and text view, and then hands the file to ConstantBase.install. Every path first dismisses
 * the progress dialog held in holder, if there is one. Cancellation calls the callback only when
 * progress.element is true, then rethrows. A verification failure or any other exception shows a
 * non-cancelable dialog whose OK button carries the callback, unless the activity is finishing.
 */
package updateui

import common.ConstantBase
import adapter.BaseActivity
import adapter.DialogClickListener
import android.app.AlertDialog
import android.widget.ProgressBar
import android.widget.TextView
import app.zalleno.ZalleNoApp
import app.zalleno.R
import app.update.UpdateManager
import app.update.VerificationFailedException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

suspend fun downloadUpdate(
    info: UpdateManager.Info,
    force: Boolean,
    holder: Ref.ObjectRef<AlertDialog?>,   //Dialog for downloading progress
    activity: BaseActivity,
    callback: (() -> Unit)?,
    progress: Ref.BooleanRef,
    progressBar: ProgressBar,
    progressTv: TextView
      ) {
    try {
    val progressListener = DownloadProgressListener(activity, progressBar, progressTv)
    val updateManager =  ZalleNoApp.getInstance().updateManager()
    val apk = updateManager.downloadApk(info, force, progressListener)
        // Dismissed before install starts, so the progress dialog is not left above the installer.
        holder.element?.dismiss()
    ConstantBase.install(activity, apk, callback)
    } catch (e: CancellationException) {
        holder.element?.dismiss()
        if (progress.element) {
            callback?.invoke()
        }
        // Rethrown so the coroutine stays cancelled and its caller sees the cancellation.
        throw e
    } catch (e: VerificationFailedException) {
        holder.element?.dismiss()

        // Verification failed, reject
        val msg = activity.getString(R.string.errVerificationFailed)
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.Information)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(
                R.string.Ok,
                DialogClickListener(action = 5, callback = callback)
            )
            .show()

    } catch (e: Exception) {
        // Handle exception // Hide progress dialog
        holder.element?.dismiss()
        // Falls back to the exception's class name when it has no message.
        val msg = activity.getString(R.string.reasonUnknownUpdate, e.message ?: e.javaClass.simpleName)
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.Information)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(
                R.string.Ok,
                DialogClickListener(action = 5, callback = callback)
            )
            .show()
    }
}
