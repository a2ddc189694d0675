/*
 * Shows a three-item list dialog and suspends until it ends, resuming with 0 or 1 for the first
 * two items and null otherwise.
 */
package app.zalleno.sync

import android.app.AlertDialog
import app.zalleno.R
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun PlaylistRepository.chooseSyncSource(): Int? {
    // Without a current activity no dialog can be shown, so the answer is null at once.
    val act = app.getCurrentActivity() ?: return null
    return suspendCancellableCoroutine { cont ->
        val finish: (Int?) -> Unit = { if (cont.isActive) cont.resume(it) }
        val labels = arrayOf(
            act.getString(R.string.sync_origin_local),
            act.getString(R.string.sync_origin_cloud),
            act.getString(R.string.cancel)
        )
        // Set once an item was picked, so the following dismiss doesn't answer again
        var answered = false
        AlertDialog.Builder(act)
            .setTitle(R.string.sync_origin_title)
            .setItems(labels) { _, which ->
                answered = true
                finish(
                    when (which) {
                        0 -> 0
                        1 -> 1
                        else -> null
                    }
                )
            }
            .setOnDismissListener {
                if (!answered) finish(null)
            }
            .show()
    }
}
