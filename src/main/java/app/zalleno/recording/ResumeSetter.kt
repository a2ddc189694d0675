package app.zalleno.recording

class ResumeSetter(private val store: RecordingManager, private val ruleId: Long, private val resumeEpoch: Long, private val paused: Boolean) {
    suspend operator fun invoke() {
        // Writes resume time and paused flag only; no state refresh follows.
        store.recordingDao.setResume(ruleId, resumeEpoch, paused)
    }
}
