/*
 * Resets a recording's saved resume position by calling setResume on the app database's recording
 * DAO with position 0 and true. It shows no message and leaves the activity open. The task class
 * only forwards its fields to resetResumePosition.
 */
package recordings

import app.zalleno.ui.recordings.RecordingPlayerActivity
import series.RecordingEntity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun resetResumePosition(activity: RecordingPlayerActivity, recording: RecordingEntity) {
    RecordingPlayerActivity.getApp(activity).database.recordingDao().setResume(recording.id, 0L, true)
}

/** The launch block PlayerEventHandler at the end of playback starts. */
class RecordingResetResumeTask(
    private val activity: RecordingPlayerActivity,
    private val recording: RecordingEntity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = resetResumePosition(activity, recording)
}
