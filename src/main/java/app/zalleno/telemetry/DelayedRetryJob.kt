/*
 * Waits three seconds and then asks the reporter for the sync status.
 */
package app.zalleno.telemetry

import kotlinx.coroutines.delay

internal class DelayedRetryJob(private val worker: TelemetryReporter) {
    suspend fun run() {
        delay(3_000)
        worker.fetchSyncStatus()
    }
}
