package app.maintenance

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class DelayedSuspendRunner(appState: PortalPlaylistSync, delayMs: Long) : suspend (CoroutineScope) -> Unit {
    private val appState: PortalPlaylistSync
    private val delayMs: Long

    init {
        this.appState = appState
        this.delayMs = delayMs
    }

    /** The form that is launched as a coroutine body. */
    constructor(appState: PortalPlaylistSync, delayMs: Long, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?) :
        this(appState, delayMs)

    override suspend fun invoke(p1: CoroutineScope) = run(p1)

    /**
     * runCatching also catches CancellationException, so a cancelled sync returns normally here.
     */
    suspend fun run(scope: CoroutineScope) {
        // Failures of the sync are ignored
        runCatching { this.appState.sync(this.delayMs) }
    }
}
