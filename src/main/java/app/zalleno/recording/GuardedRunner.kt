/*
 * Holds the store lock while reconcile runs and wraps any thrown exception in the returned Result.
 */
package app.zalleno.recording

import kotlinx.coroutines.sync.withLock

class GuardedRunner(private val store: RecordingManager) {
    suspend operator fun invoke(): Result<Unit> = store.lock.withLock { runCatching { store.reconcile() } }
}
