package recordings

import app.zalleno.ui.recordings.RecordingPlayerActivity
import series.RecordingEntity
import adapter.ToastHelper

suspend fun deleteRecordingAndFinish(activity: RecordingPlayerActivity, recording: RecordingEntity) {
    RecordingPlayerActivity.getApp(activity).getRecordingsRepository().stopAll(listOf(recording.id))
    ToastHelper.show(activity, 2131886586)
    // Closes only after the stop and the message, since the screen shows this recording.
    activity.finish()
}
