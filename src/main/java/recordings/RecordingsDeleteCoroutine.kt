/*
 * Deletes the confirmed selection: passes the ids to the recording store's stopAll, leaves
 * selection mode, shows a toast and focuses the select button.
 */
package recordings

import adapter.ToastHelper
import app.zalleno.R
import app.zalleno.ui.recordings.RecordingsActivity
import app.zalleno.recording.RecordingManager
import app.zalleno.recording.stopAll
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The launch block of the "delete selected recordings" confirmation (UiActionLambda case 12). */
class RecordingsDeleteCoroutine(
  private val activity: RecordingsActivity,
  private val ids: List<Long> = emptyList(),
  @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {

  /**
   * As a launch block it deletes the constructor's ids; deleteRecordings instead builds it with
   * the empty default and hands its own list to run.
   */
  override suspend fun invoke(scope: CoroutineScope) = run(ids)

  suspend fun run(selected: List<Long>) {
    val recordings = RecordingsActivity.getRecordingStore()
    recordings.stopAll(selected)
    activity.setSelecting(false)
    ToastHelper.show(activity, R.string.selected)
    activity.selectBtn.requestFocus()
  }
}

internal suspend fun RecordingsActivity.deleteRecordings(selected: List<Long>) =
  RecordingsDeleteCoroutine(this).run(selected)
