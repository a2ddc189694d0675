package app.zalleno.recording

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Launched with [StartupTask]: plans again every 15 minutes, one pass after the other, because
 * new guide data reaches the rules without any change to the recording tables.
 */
class SequentialTask(
    private val store: RecordingManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            delay(900_000L)
            store.processUpdate(System.currentTimeMillis())
        }
    }
}
