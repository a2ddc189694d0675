/*
 * Calls stopAll on the shared recording store with a one-element list of the recording's id, then
 * shows the recording_deleted toast after the call returns; the screen is not closed. The task
 * class forwards its activity and recording to removeRecording.
 */
package recordings

import app.zalleno.R
import app.zalleno.ui.recordings.RecordingsActivity
import series.RecordingEntity
import adapter.ToastHelper
import app.zalleno.recording.stopAll
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun removeRecording(activity: RecordingsActivity, recording: RecordingEntity) {
    RecordingsActivity.getRecordingStore().stopAll(listOf(recording.id))
    ToastHelper.show(activity, R.string.recording_deleted)
}

/** The launch block RecordingsActionSupplier label 5 starts. */
class RecordingRemoveTask(
    private val activity: RecordingsActivity,
    private val recording: RecordingEntity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = removeRecording(activity, recording)
}
