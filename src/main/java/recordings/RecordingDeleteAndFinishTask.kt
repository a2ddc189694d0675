/*
 * Runs from a coroutine on the player screen. It passes the recording's id, in a one-element list,
 * to stopAll on the app's scheduleRepository, then shows the recording_deleted toast and closes
 * the activity. The task class only forwards its fields to deleteRecordingAndFinish.
 */
package recordings

import app.zalleno.R
import app.zalleno.ui.recordings.RecordingPlayerActivity
import series.RecordingEntity
import adapter.ToastHelper
import app.zalleno.recording.stopAll
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun deleteRecordingAndFinish(activity: RecordingPlayerActivity, recording: RecordingEntity) {
    RecordingPlayerActivity.getApp(activity).scheduleRepository.stopAll(listOf(recording.id))
    ToastHelper.show(activity, R.string.recording_deleted)
    // finish() runs only after the suspending stopAll call has returned and the toast has been
    // shown.
    activity.finish()
}

/** The launch block UiActionLambda case 11 starts. */
class RecordingDeleteAndFinishTask(
    private val activity: RecordingPlayerActivity,
    private val recording: RecordingEntity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = deleteRecordingAndFinish(activity, recording)
}
