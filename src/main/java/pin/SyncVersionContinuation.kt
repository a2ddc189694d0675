/*
 * A coroutine block that calls DevicePinManager.syncVersion with the stored version; the
 * completion argument is not kept.
 */
package pin

import app.devicepin.DevicePinManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Runs [DevicePinManager.syncVersion] for the account's pin_version in the manager's scope. */
class SyncVersionContinuation(
    private val manager: DevicePinManager,
    private val version: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = manager.syncVersion(version)
}
