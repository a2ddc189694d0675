/*
 * invoke replaces an earlier dialog with a non-cancellable update prompt whose positive button
 * calls startUpdateDownload. startUpdateDownload shows a download dialog and launches
 * downloadUpdate in the activity's lifecycle scope. It hands downloadUpdate the dialog holder, the
 * flag and the progress views.
 */
package updateui

import adapter.BaseActivity
import android.app.AlertDialog
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.update.UpdateManager
import app.zalleno.R
import kotlinx.coroutines.Job
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Offers an update that has to be installed: [dialog] (the screen's last dialog) is closed, the
 * update dialog is shown and handed to [callback]; Install downloads, verifies and installs it.
 */
class UpdateDialogCoroutine(
    private val activity: BaseActivity,
    private val dialog: AlertDialog?,
    private val callback: Function1<Any?, Any?>,
    private val update: UpdateManager.Info,
) {
    operator fun invoke() {
        dialog?.dismiss()
        // This is checked after dismissing, so a finishing activity still loses its old dialog but
        // gets no new one, and callback is not called.
        if (activity.isFinishing) return
        val shown = AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.applyItemNewVersion, CURRENT_VERSION_NAME))
            .setMessage(activity.getString(R.string.applyMsgUpdateInfo, CURRENT_VERSION_NAME))
            .setCancelable(false)
            .setPositiveButton(R.string.swi) { _, _ -> startUpdateDownload(activity, update, false, null) }
            .setNegativeButton(R.string.Cancel, null)
            .show()
        // callback receives the shown dialog, which lets the caller keep it and close it later.
        callback.invoke(shown)
    }
}

/** The version name of this build (84). */
internal const val CURRENT_VERSION_NAME = "0.6.68"

/**
 * Downloads [info] with a progress dialog, then hands the APK to the installer. [whiteLabel] is
 * set for a hotel's white-label build, which is kept apart (streamhub-wl-<code>.apk). Cancelling
 * the progress dialog cancels the download; [callback] runs when the download ends without install.
 */
fun startUpdateDownload(activity: BaseActivity, info: UpdateManager.Info, whiteLabel: Boolean, callback: (() -> Unit)?) {
    val view = activity.layoutInflater.inflate(R.layout.dialog_update_progress, null)
    val progressBar = view.findViewById<ProgressBar>(R.id.update_progress)!!
    val progressText = view.findViewById<TextView>(R.id.update_progress_text)!!
    // The Ref lets downloadUpdate reach and change the dialog after this function has returned.
    val holder = Ref.ObjectRef<AlertDialog?>()
    val progress = Ref.BooleanRef()
    // job is lateinit because the cancel handlers, built before the launch, capture it; they read
    // it only when they fire.
    lateinit var job: Job
    holder.element = AlertDialog.Builder(activity)
        .setTitle(R.string.update_downloading)
        .setView(view)
        .setNegativeButton(R.string.Cancel) { _, _ -> job.cancel() }
        .setOnCancelListener { job.cancel() }
        .show()
    progress.element = true
    // The download is launched in lifecycleScope, so it is also cancelled when the activity is
    // destroyed.
    job = activity.lifecycleScope.launch {
        downloadUpdate(info, whiteLabel, holder, activity, callback, progress, progressBar, progressText)
    }
}
