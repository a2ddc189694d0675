package app.zalleno.recording

class RuleObserver(private val store: RecordingManager) {
    /**
     * Any rule change resyncs all alarms; the emitted rules are ignored.
     */
    suspend operator fun invoke() =
        store.recordingDao
            .observeRules()
            .collect {
                app.zalleno.recording.RecordingManager
                    .synchronizeAlarms(store)
            }
}
