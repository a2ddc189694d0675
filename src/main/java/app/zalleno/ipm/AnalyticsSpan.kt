/*
 * Measures one timed event. The constructor reads both clocks, and finish() passes the elapsed
 * seconds and the start wall time to the queue.
 */
package app.zalleno.ipm

import android.os.SystemClock

/**
 * A timed analytics event started by AnalyticsQueue.startSpan: [finish] queues the event with the
 * whole seconds since the start.
 */
class AnalyticsSpan(
    private val queue: AnalyticsQueue,
    private val type: String?,
    private val targetKind: String?,
    private val targetId: String?,
    val caseId: Int,
) {
    /**
     * The duration uses the monotonic clock, so wall-clock changes don't skew it.
     */
    private val startedAt = SystemClock.elapsedRealtime()
    private val occurredAt = System.currentTimeMillis()

    fun finish() {
        val kind = targetKind ?: return
        // Integer division truncates, so 2 999 ms gives 2 seconds.
        val seconds = ((SystemClock.elapsedRealtime() - startedAt) / 1000L).toInt()
        queue.record(type, kind, targetId, seconds, occurredAt)
    }
}
