/*
 * Loops until the scope is cancelled or recording ends; each pass reloads the row by id, puts its
 * existing files in lock and sets loaded from whether status is still "recording".
 */
package recordings

import android.view.View
import app.zalleno.ui.recordings.RecordingPlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import series.RecordingEntity
import app.zalleno.recording.RecordingManager

private class RecordingPlayerLoadCoroutine(
  private val activity: RecordingPlayerActivity,
  private val recordingId: Long,
) {

  // Polls the recording every two seconds for as long as it is still being recorded
  suspend fun run(scope: CoroutineScope) {
    while (scope.isActive) {
      delay(2000)
      val rec = RecordingPlayerActivity.getApp(activity).database.recordingDao().get(recordingId) ?: return
      activity.lock =
        RecordingManager.getRecordingFiles(rec).filter { it.isFile }
      activity.loaded = rec.status == "recording"
      // A finished recording hides the info view and ends polling; a null row ends it earlier with
      // the view unchanged.
      if (!activity.loaded) {
        activity.infoView.visibility = View.GONE
        break
      }
    }
  }
}

internal suspend fun RecordingPlayerActivity.loadRecordingState(
  recording: RecordingEntity,
  scope: CoroutineScope,
) = RecordingPlayerLoadCoroutine(this, recording.id).run(scope)
