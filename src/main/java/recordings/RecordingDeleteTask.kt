/*
 * Stops a recording from the recordings list. It wraps the recording's id in a one-element list
 * for stopAll on the shared recording store, then shows the recording_cancelled toast while the
 * screen stays open. The task class only forwards its fields to deleteRecording and ignores its
 * scope.
 */
package recordings

import app.zalleno.R
import app.zalleno.ui.recordings.RecordingsActivity
import series.RecordingEntity
import adapter.ToastHelper
import app.zalleno.recording.stopAll
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun deleteRecording(activity: RecordingsActivity, recording: RecordingEntity) {
    RecordingsActivity.getRecordingStore().stopAll(listOf(recording.id))
    ToastHelper.show(activity, R.string.recording_cancelled)
}

/** The launch block RecordingsActionSupplier label 0 starts. */
class RecordingDeleteTask(
    private val activity: RecordingsActivity,
    private val recording: RecordingEntity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = deleteRecording(activity, recording)
}
