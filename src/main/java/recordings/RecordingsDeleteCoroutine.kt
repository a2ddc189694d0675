package recordings

import adapter.ToastHelper
import app.zalleno.R
import app.zalleno.ui.recordings.RecordingsActivity
import app.zalleno.recording.RecordingManager
import series.RecordingEntity

private class RecordingsDeleteCoroutine(private val activity: RecordingsActivity) {

  suspend fun run(selected: List<RecordingEntity>) {
    val recordings = activity.getRecordingStore()
    RecordingManager.stopAll(recordings, selected)
    // Selection mode ends only after stopAll returns, so an exception there leaves it on.
    activity.setSelecting(false)
    ToastHelper.show(activity, R.string.selected)
    // Focus returns to the select button after selection mode ends.
    activity.selectBtn.requestFocus()
  }
}

internal suspend fun RecordingsActivity.deleteRecordings(selected: List<RecordingEntity>) =
  RecordingsDeleteCoroutine(this).run(selected)
