package recordings

import app.zalleno.ui.recordings.RecordingsActivity
import series.RecordingEntity
import adapter.ToastHelper

suspend fun removeRecording(activity: RecordingsActivity, recording: RecordingEntity) {
    // Stopping goes through the same list-based call, with one id.
    RecordingsActivity.getRecordingStore().stopAll(listOf(recording.id))
    ToastHelper.show(activity, 2131886586)
}
