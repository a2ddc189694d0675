/*
 * Deletes a rule, reloads store.channelList from the remaining rules, then cancels alarms for that
 * rule's jobs on the IO dispatcher.
 */
package app.zalleno.recording

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RuleCleaner(private val store: RecordingManager, private val ruleId: Long, private val removeFutureJobs: Boolean) {
    suspend operator fun invoke() {
        store.recordingDao.deleteRule(ruleId)
        store.channelList = store.recordingDao.rules()
        val ruleJobs =
            store.recordingDao.all().filter { it.ruleId == ruleId }
        val cancelable =
            ruleJobs.filter {
                // Only jobs that never started qualify: scheduled, canceled, or failed with no
                // start time.
                it.status == "scheduled" ||
                    it.status == "canceled" ||
                    (it.status == "failed" && it.startedAt == null)
            }
        // Example: jobs A scheduled and B failed after starting give [A] when removeFutureJobs is
        // false and [A, B] when it is true.
        val cancelIds =
            cancelable.map { it.id } +
                (if (removeFutureJobs) ruleJobs.filterNot { it in cancelable }.map { it.id } else emptyList())
        withContext(Dispatchers.IO) {
            app.zalleno.recording.RecordingManager
                .cancelAlarms(store, cancelIds, true)
        }
    }
}
