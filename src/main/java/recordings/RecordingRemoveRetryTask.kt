/*
 * Another list action. It hands a one-element list holding the recording's id to stopAll on the
 * shared recording store and, once that suspending call returns, shows the recording_deleted
 * toast. The activity stays open. The task class only forwards its fields to removeRecordingRetry.
 */
package recordings

import app.zalleno.R
import app.zalleno.ui.recordings.RecordingsActivity
import series.RecordingEntity
import adapter.ToastHelper
import app.zalleno.recording.stopAll
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun removeRecordingRetry(activity: RecordingsActivity, recording: RecordingEntity) {
    RecordingsActivity.getRecordingStore().stopAll(listOf(recording.id))
    ToastHelper.show(activity, R.string.recording_deleted)
}

/** The launch block RecordingsActionSupplier label 4 starts. */
class RecordingRemoveRetryTask(
    private val activity: RecordingsActivity,
    private val recording: RecordingEntity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = removeRecordingRetry(activity, recording)
}
