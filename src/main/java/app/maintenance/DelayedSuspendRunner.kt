package app.maintenance

import kotlinx.coroutines.CoroutineScope

class DelayedSuspendRunner(appState: PortalPlaylistSync, delayMs: Long) {
    private val appState: PortalPlaylistSync
    private val delayMs: Long

    init {
        this.appState = appState
        this.delayMs = delayMs
    }

    /**
     * runCatching also catches CancellationException, so a cancelled sync returns normally here.
     */
    suspend fun run(scope: CoroutineScope) {
        // Failures of the sync are ignored
        runCatching { this.appState.sync(this.delayMs) }
    }
}
