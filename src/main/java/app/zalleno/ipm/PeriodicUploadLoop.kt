/*
 * Once a minute while its scope is active, polls the server for a paired box, and about every five
 * minutes also sends queued analytics.
 */
package app.zalleno.ipm

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PeriodicUploadLoop(
    private val manager: IpmManager,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke() {
        var lastCheck = SystemClock.elapsedRealtime()
        while (scope.isActive) {
            delay(60000L)
            if (!manager.isPaired()) continue
            manager.pollServer()
            // Flush queued analytics at most every five minutes.
            if (SystemClock.elapsedRealtime() - lastCheck >= 300000L) {
                lastCheck = SystemClock.elapsedRealtime()
                // runCatching keeps any failing send from ending the loop.
                runCatching {
                    manager.analyticsQueue.sendPending()
                }
            }
        }
    }
}
