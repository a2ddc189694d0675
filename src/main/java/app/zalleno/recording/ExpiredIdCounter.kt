/*
 * Collects the ids of every job that RecordingManager.isExpired flags against one shared
 * timestamp, passes them to stopAll together, and returns their count.
 */
package app.zalleno.recording

class ExpiredIdCounter(private val store: RecordingManager) {
    suspend operator fun invoke(): Int {
        val now = System.currentTimeMillis()
        val expired =
            store.recordingDao.all().filter { job ->
                app.zalleno.recording.RecordingManager
                    .isExpired(job, now)
            }.map { it.id }
        app.zalleno.recording.RecordingManager
            .stopAll(store, expired)
        return expired.size
    }
}
