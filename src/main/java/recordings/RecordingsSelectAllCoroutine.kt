package recordings

import adapter.ToastHelper
import app.zalleno.R
import app.zalleno.ui.recordings.RecordingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class RecordingsSelectAllCoroutine(private val activity: RecordingsActivity) {

  suspend fun run() {
    val recordings = activity.getRecordingStore()
    // Only the selection flags change on the IO dispatcher; the toast and focus below run back on
    // the caller's context.
    withContext(Dispatchers.IO) {
      recordings.values.forEach { it.isSelected = true }
    }
    ToastHelper.show(activity, R.string.selected)
    activity.selectBtn.requestFocus()
  }
}

internal suspend fun RecordingsActivity.selectAllRecordings() = RecordingsSelectAllCoroutine(this).run()
