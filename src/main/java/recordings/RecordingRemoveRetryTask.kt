package recordings

import app.zalleno.ui.recordings.RecordingsActivity
import series.RecordingEntity
import adapter.ToastHelper

suspend fun removeRecordingRetry(activity: RecordingsActivity, recording: RecordingEntity) {
    // Same stop call as removal, with a one-element id list.
    RecordingsActivity.getRecordingStore().stopAll(listOf(recording.id))
    ToastHelper.show(activity, 2131886586)
}
