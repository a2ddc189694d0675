/*
 * Calls startService on every emission of FeatureFlags.state. It runs as a launch block or a
 * direct call.
 */
package app.zalleno.recording

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

import app.license.FeatureFlags

class ServiceStarter(private val store: RecordingManager) : suspend (CoroutineScope) -> Unit {
    /** The launch block that IdleStartupHandler starts. */
    constructor(store: RecordingManager, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(store)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // The flag value is never inspected, so every emission, including the first, leads to a
        // startService call.
        FeatureFlags.state.collect {
            app.zalleno.recording.RecordingManager
                .startService(store)
        }
    }
}
