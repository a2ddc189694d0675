/*
 * Calls synchronizeAlarms once for each emission of the recording table's change stream. It can
 * run as a launch block taking a scope, or be invoked directly.
 */
package app.zalleno.recording

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class JobObserver(private val store: RecordingManager) : suspend (CoroutineScope) -> Unit {
    /** The launch block that ScheduleDispatcher case 0 starts. */
    constructor(store: RecordingManager, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(store)

    /**
     * The scope is ignored, so both entry points collect the same flow.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() =
        store.recordingDao
            .observeAll()
            .collect { app.zalleno.recording.RecordingManager.synchronizeAlarms(store) }
}
