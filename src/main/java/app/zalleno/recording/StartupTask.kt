package app.zalleno.recording

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation

/**
 * Launched once the recording feature is on (ScheduleDispatcher case 0). Recordings that an
 * earlier process left "recording" are closed first, unless this process is writing one; then the
 * guide's recording marks (case 1) and the cached rules (case 2) follow the tables.
 */
class StartupTask(
    private val store: RecordingManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.lock.withLock {
            if (store.activeRecordingId == null) RecordingManager.markInterruptedRecordings(store)
        }
        RecordingManager.synchronizeAlarms(store)
        scope.launch { store.recordingDao.observeAll().collect(ScheduleDispatcher(store, 1)) }
        store.recordingDao.observeRules().collect(ScheduleDispatcher(store, 2))
    }
}
