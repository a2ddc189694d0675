package recordings

import app.zalleno.ui.recordings.RecordingPlayerActivity
import series.RecordingEntity

suspend fun resetResumePosition(activity: RecordingPlayerActivity, recording: RecordingEntity) {
    // A zero position makes the next playback start from the beginning.
    RecordingPlayerActivity.getApp(activity).getDatabase().recordingDao().setResume(recording.id, 0L, true)
}
