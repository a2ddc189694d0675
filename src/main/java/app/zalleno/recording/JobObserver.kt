package app.zalleno.recording

class JobObserver(private val store: RecordingManager) {
    /**
     * Any job change resyncs all alarms; the emitted list is ignored.
     */
    suspend operator fun invoke() =
        store.recordingDao
            .observeAll()
            .collect { app.zalleno.recording.RecordingManager.synchronizeAlarms(store) }
}
