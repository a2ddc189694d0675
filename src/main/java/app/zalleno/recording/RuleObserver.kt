/*
 * Calls synchronizeAlarms each time the rule table's change stream emits. It works as a launch
 * block or as a direct call, and the scope is ignored.
 */
package app.zalleno.recording

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class RuleObserver(private val store: RecordingManager) : suspend (CoroutineScope) -> Unit {
    /** The launch block that ScheduleDispatcher case 0 starts. */
    constructor(store: RecordingManager, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(store)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() =
        store.recordingDao
            .observeRules()
            .collect {
                // The emitted rules are discarded, and only the store is passed on.
                app.zalleno.recording.RecordingManager
                    .synchronizeAlarms(store)
            }
}
