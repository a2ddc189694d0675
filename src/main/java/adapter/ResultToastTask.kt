/*
 * Runs a menu task, always closes the dialog, then toasts the conflict text or the task's message.
 */
package adapter

import app.zalleno.R
import app.zalleno.recording.ConflictResult

internal suspend fun ProgramMenuDialog.resultToast(message: String?, block: suspend () -> Pair<ConflictResult, String>?) {
    val result = runCatching {
        block()
    }.getOrNull()
    dialog.dismiss()
    val conflict = result?.first
    var toastText = if (result == null) {
        // A thrown failure counts as null, and with no fallback message nothing is shown.
        message ?: return
    } else {
        conflict?.conflict?.let {
            activity.getString(R.string.recording_conflict, it)
        } ?: result.second
    }
    if (conflict?.oneConnection == true) {
        toastText = "$toastText\n" + activity.getString(R.string.recording_one_tuner)
    }
    // The flag is true when a conflict or the single-connection note applies.
    ToastHelper.showToast(activity, toastText, conflict?.oneConnection == true || conflict?.conflict != null)
}
