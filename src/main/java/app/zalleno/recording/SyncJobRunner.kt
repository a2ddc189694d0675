/*
 * Schedules one program's recording on a channel. It finds or creates the job while holding the
 * store lock, refreshes store state after the lock is released, then checks that job for conflicts
 * within the channel's playlist.
 */
package app.zalleno.recording

import kotlinx.coroutines.sync.withLock
import series.ChannelEntity
import series.Program

class SyncJobRunner(private val store: RecordingManager, private val channel: ChannelEntity, private val program: Program) {
    suspend operator fun invoke(): ConflictResult {
        // With a null key, a job can match only by channel id below.
        val key = store.resolveChannel(channel)
        val id =
            store.lock.withLock {
                // Reuse a job for the same program on this channel; canceled or failed ones are scheduled again.
                val existing =
                    store.recordingDao.all().firstOrNull { job ->
                        job.start == program.start &&
                            (job.channelId == channel.id || (key != null && job.channelKey == key))
                    }
                // Example: with key null, a job at the same start time but another channelId does
                // not match, so a new job is inserted.
                if (existing == null) {
                    store.recordingDao.insert(
                        app.zalleno.recording.RecordingManager
                            .createRecording(channel, key, program, null),
                    )
                } else {
                    // A job that failed after starting, or that has any other status, keeps its
                    // status and is still reused.
                    if (existing.status == "canceled" || (existing.status == "failed" && existing.startedAt == null)) {
                        store.recordingDao.setStatus(existing.id, "scheduled", null)
                    }
                    existing.id
                }
            }
        // Runs outside the lock, so the state it loads includes the inserted or rescheduled job.
        store.refreshState()
        return RecordingManager.checkConflicts(store, listOf(id), channel.playlistId)
    }
}
