/*
 * Checks two pieces: RetryScheduler as the counter of wrong PINs, and the ChannelFilter that
 * CacheKeyLambda kind 5 builds. The scheduler reads and writes its state only through the two
 * lambdas given to it, here backed by the field stored, so a test can preset the pair or inspect
 * what was saved.
 */
package app.zalleno.retry

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import startup.CacheKeyLambda

/** The rules the parental PIN rests on: the lockout after wrong PINs and the group lock. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParentalLockRulesTest {
    /**
     * The pair of attempt count and wall-clock deadline in milliseconds; 0 to 0L means no failures
     * and no lockout.
     */
    private var stored = 0 to 0L
    private val tracker = RetryScheduler({ stored }, { attempt, deadline -> stored = attempt to deadline })

    @Test
    fun fiveWrongPinsLockOutForAMinute() = runBlocking {
        // Each wrong PIN returns the attempts left, 4 down to 1; the fifth returns 0 and starts
        // the lockout.
        assertEquals(listOf(4, 3, 2, 1), (1..4).map { tracker.fetchWithRetry() })
        assertEquals(0L, tracker.computeDelay())
        assertEquals(0, tracker.fetchWithRetry())
        // The count starts over and the wall-clock deadline is kept for a restart.
        assertEquals(0, stored.first)
        // The range allows for the milliseconds spent between the fifth call and this check.
        assertTrue(stored.second - System.currentTimeMillis() in 59_000L..60_000L)
        assertTrue(tracker.computeDelay() in 59_000L..60_000L)
        tracker.reset()
        assertEquals(0 to 0L, stored)
        assertEquals(0L, tracker.computeDelay())
    }

    @Test
    fun aDeadlineMovedAheadByTheClockWaitsAtMostAMinute() = runBlocking {
        // A deadline 300 s ahead, as after the clock is turned back, still waits only 60,000 ms; a
        // deadline already past waits 0.
        stored = 0 to System.currentTimeMillis() + 300_000L
        assertEquals(60_000L, tracker.computeDelay())
        stored = 0 to System.currentTimeMillis() - 1_000L
        assertEquals(0L, tracker.computeDelay())
    }

    /**
     * Arguments are the stored PIN value, whether it was entered, the locked groups, the hidden
     * groups and a null last argument; the result is cast to ChannelFilter.
     */
    private fun filter(pin: String, unlocked: Boolean) =
        CacheKeyLambda(5, null, 0).invoke(pin, unlocked, listOf("g:Adult"), listOf("g:Hidden"), null) as ChannelFilter

    @Test
    fun lockedGroupsCloseWhileAPinIsSetAndNotEntered() {
        val locked = filter("pbkdf2:1:a:b", false)
        assertTrue(locked.isActive())
        assertFalse(locked.matches("Adult", "Channel", "Other"))
        assertFalse(locked.matches("Hidden", "Channel", "Other"))
        assertTrue(locked.matches("News", "Channel", "Other"))
        // A channel without a group is in neither list, so it passes.
        assertTrue(locked.matches(null, "Channel", "Other"))

        val unlocked = filter("pbkdf2:1:a:b", true)
        assertFalse(unlocked.isActive())
        // With the PIN entered, the locked group opens, but the filter still reports active and
        // the hidden group stays refused.
        assertTrue(unlocked.active)
        assertTrue(unlocked.matches("Adult", "Channel", "Other"))
        assertFalse(unlocked.matches("Hidden", "Channel", "Other"))

        val noPin = filter("", false)
        assertFalse(noPin.isActive())
        assertTrue(noPin.matches("Adult", "Channel", "Other"))
    }
}
