/*
 * Waits two seconds and then asks the reporter for the sync status.
 */
package app.zalleno.telemetry

import kotlinx.coroutines.delay

internal class DelayedSyncJob(private val worker: TelemetryReporter) {
    suspend fun run() {
        delay(2000)
        worker.fetchSyncStatus()
    }
}
