/*
 * A suspend function object that always forces a configuration fetch when invoked.
 */
package app.zalleno.ipm

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by ConfigChangeHandler when the server's config version differs from the one held:
 * fetches the config again.
 */
class ReloadConfigJob(
    private val manager: IpmManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // force skips the ten-minute throttle. False for the second flag means an unchanged config
        // does not restart media processing.
        manager.fetchConfig(true, false)
    }
}
