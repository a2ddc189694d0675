/*
 * Shows an update dialog only when ChangelogRepository says it should; otherwise it calls host at
 * once and returns. The dialog's view is inflated and themed by the repository. OK launches
 * clearCacheCoroutine in the given scope, which calls host when it finishes, and Exit finishes the
 * activity.
 */
package adapter

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import app.zalleno.R
import app.guide.HomeValueProvider
import kotlinx.coroutines.launch

suspend fun changelogDialogCoroutine(
    activity: Activity,
    host: HomeValueProvider,
    scope: LifecycleCoroutineScope,
) {
    // A finishing activity gets no dialog, and host is not called either.
    if (activity.isFinishing) return

    val shouldShow = ChangelogRepository.shouldShowChangelog()
    if (!shouldShow) {
        host.invoke()
        return
    }

    val dialogView = LayoutInflater.from(activity).inflate(
        R.layout.dialog_changelog, null
    )
    ChangelogRepository.applyTheme(dialogView, ChangelogRepository.theme, null)

    val messageView = dialogView.findViewById<TextView>(R.id.message)!!
    messageView.text = activity.getString(R.string.dialog_update_available_message, "1.6")
    messageView.visibility = View.VISIBLE

    // The dialog is not cancelable, so Back cannot dismiss it, and host is reached only through
    // OK, never through Exit.
    AlertDialog.Builder(activity)
        .setTitle(R.string.dialog_update_available)
        .setView(dialogView)
        .setCancelable(false)
        .setPositiveButton(R.string.ok) { _, _ ->
            scope.launch { clearCacheCoroutine(host) }
        }
        .setNegativeButton(R.string.exit) { _, _ ->
            activity.finish()
        }
        .show()
}
