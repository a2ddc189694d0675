/*
 * Maps a percentage onto a progress bar and a text label, switching to the UI thread first because
 * views may only be changed there.
 */
package updateui

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView

/** Shows the download progress of an update in the progress dialog's bar and label. */
class DownloadProgressListener(
    private val activity: Activity,
    private val progressBar: ProgressBar,
    private val progressText: TextView,
) {
    /** [percent] is 0..100, or -1 when the size is unknown. Called from the download thread. */
    fun b(percent: Int) {
        activity.runOnUiThread {
            progressBar.isIndeterminate = percent < 0
            // A value of -1 makes the bar indeterminate with an empty label; 42 sets progress 42
            // and the label "42%".
            if (percent >= 0) progressBar.progress = percent
            progressText.text = if (percent < 0) "" else "$percent%"
        }
    }
}
