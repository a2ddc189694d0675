package adapter

import app.zalleno.recording.ConflictResult

internal suspend fun ProgramMenuDialog.resultToast(message: String?, block: suspend () -> Pair<ConflictResult, String>?) {
    // Any exception from block, cancellation included, becomes null, so the fallback message is
    // shown instead.
    val result = runCatching {
        block()
    }.getOrNull()
    dialog.dismiss()
    val conflict = result?.first
    var toastText = if (result == null) {
        // No toast at all when both the result and message are null.
        message ?: return
    } else {
        conflict?.conflict?.let {
            activity.getString(2131886577, it)
        } ?: result.second
    }
    if (conflict?.oneConnection == true) {
        toastText = "$toastText\n" + activity.getString(2131886596)
    }
    ToastHelper.showToast(activity, toastText, conflict?.oneConnection == true || conflict?.conflict != null)
}
