/*
 * Feeds the recordings screen from the database. It combines the DAO's observeAll and observeRules
 * flows into recordings-and-rules pairs and hands each pair to an ActionHandler built with the
 * activity.
 */
package recordings

import app.zalleno.ui.recordings.RecordingsActivity
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import L.ActionHandler

suspend fun observeRecordings(activity: RecordingsActivity) {
    // combine emits once both flows have emitted, then again whenever either one does; collect
    // suspends until the flow completes or the coroutine is cancelled.
    combine(
        RecordingsActivity.getRecordingStore().recordingDao().observeAll(),
        RecordingsActivity.getRecordingStore().recordingDao().observeRules()
    ) { recordings, rules ->
        recordings to rules
    }.collect(ActionHandler(7, activity))
}

/** The launch block RecordingsActivity.onCreate starts. */
class RecordingsObserveTask(
    private val activity: RecordingsActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = observeRecordings(activity)
}
