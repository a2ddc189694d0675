package app.zalleno.retry

import android.os.SystemClock

/**
 * Fetch and retry-delay policy over a stored (attempt, wall-clock deadline) pair:
 * up to [MAX_ATTEMPTS] attempts, then a back-off of [LONG_DELAY_MS] tracked both
 * on the elapsed-realtime clock and as a stored wall-clock deadline.
 */
class RetryScheduler(
    private val fetcher: suspend () -> Pair<Int, Long>,
    private val scheduler: suspend (attempt: Int, deadline: Long) -> Unit,
) {

    /**
     * Zero means no back-off is pending. Volatile so a read on another thread sees the latest
     * write.
     */
    @Volatile
    private var retryDeadline: Long = 0L

    /** Attempt a fetch, return remaining attempts. */
    suspend fun fetchWithRetry(): Int {
        val outcome = fetcher()
        // The stored count is incremented before the check. Stored 3 gives attempt 4 and returns 1
        // remaining. Stored 4 gives attempt 5, which starts the back-off.
        val attemptCount = outcome.first + 1
        return if (attemptCount < MAX_ATTEMPTS) {
            scheduler(attemptCount, 0L)
            MAX_ATTEMPTS - attemptCount
        } else {
            // The elapsed-realtime deadline is unaffected by wall-clock changes. The wall-clock
            // deadline below is what the scheduler stores.
            val deadlineMs = SystemClock.elapsedRealtime() + LONG_DELAY_MS
            retryDeadline = deadlineMs
            // The attempt count is reset to 0, so counting starts over after the back-off.
            scheduler(0, System.currentTimeMillis() + LONG_DELAY_MS)
            0
        }
    }

    /** Clears the back-off and resets the stored attempt state. */
    suspend fun reset() {
        retryDeadline = 0L
        scheduler(0, 0L)
    }

    /** Compute delay until the next retry. The stored wall-clock part is capped at LONG_DELAY_MS. */
    suspend fun computeDelay(): Long {
        val outcome = fetcher()
        val wallDelay = (outcome.second - System.currentTimeMillis()).coerceAtLeast(0L)
        val fixedDelay = (retryDeadline - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
        // If the clock moves back and the stored deadline ends up 5 minutes ahead, the wall part
        // still waits at most 60 s.
        return maxOf(fixedDelay, wallDelay.coerceAtMost(LONG_DELAY_MS))
    }

    companion object {
        private const val MAX_ATTEMPTS = 5
        private const val LONG_DELAY_MS = 60_000L
    }
}
