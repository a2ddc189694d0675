package recordings

import app.zalleno.ui.recordings.RecordingsActivity
import series.RecordingEntity
import adapter.ToastHelper

suspend fun deleteRecording(activity: RecordingsActivity, recording: RecordingEntity) {
    // The store takes a list of ids, so this single id is wrapped.
    RecordingsActivity.getRecordingStore().stopAll(listOf(recording.id))
    ToastHelper.show(activity, 2131886576)
}
