package recordings

import adapter.ToastHelper
import app.zalleno.R
import app.zalleno.ui.recordings.RecordingsActivity
import app.zalleno.recording.RecordingManager
import app.zalleno.recording.stopAll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import series.RecordingEntity

/** The launch block of the "delete completed recordings" confirmation (RecordingsSupplier label 1). */
class RecordingsSelectAllCoroutine(
  private val activity: RecordingsActivity,
  @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) = run()

  suspend fun run() {
    val recordings = RecordingsActivity.getRecordingStore()
    val now = System.currentTimeMillis()
    val completed = activity.recordings.map { it as RecordingEntity }.filter { RecordingManager.isResolved(it, now) }
    // The completed recordings are deleted on the IO dispatcher; the toast and focus below run
    // back on the caller's context.
    withContext(Dispatchers.IO) {
      recordings.stopAll(completed.map { it.id })
    }
    ToastHelper.show(activity, R.string.selected)
    activity.selectBtn.requestFocus()
  }
}

internal suspend fun RecordingsActivity.selectAllRecordings() = RecordingsSelectAllCoroutine(this).run()
