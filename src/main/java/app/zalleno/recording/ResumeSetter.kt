/*
 * Writes one rule's resume position and paused flag through setResume. It can run as a launch
 * block or be called directly, and both paths do this single write.
 */
package app.zalleno.recording

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ResumeSetter(private val store: RecordingManager, private val ruleId: Long, private val resumeEpoch: Long, private val paused: Boolean) : suspend (CoroutineScope) -> Unit {
    /** The launch block RecordingPlayerActivity.onStop starts. */
    constructor(store: RecordingManager, ruleId: Long, resumeEpoch: Long, paused: Boolean, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(store, ruleId, resumeEpoch, paused)

    /**
     * The scope argument is unused, and the call suspends only for the duration of the write.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        store.recordingDao.setResume(ruleId, resumeEpoch, paused)
    }
}
