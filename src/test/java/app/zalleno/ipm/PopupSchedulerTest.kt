/*
 * Feeds PopupScheduler popups whose times are relative to the start of the test, then moves its
 * timer by advancing the Robolectric main looper. setPopups returns the popups to show, and
 * nextEvents returns the closes that have come due since the last call. The timer has to be
 * started before advancing the looper does anything.
 */
package app.zalleno.ipm

import android.app.Application
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Until app.zalleno.ZalleNoApp compiles, the plain Application stands in for the manifest's.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PopupSchedulerTest {
    /**
     * Taken once per test instance, so every start and end time is fixed relative to it.
     */
    private val now = System.currentTimeMillis()

    /**
     * Every popup ends an hour after now; changing updatedAt alone gives a new version of the same
     * id.
     */
    private fun popup(id: String, startsAt: Long, displaySeconds: Int?, updatedAt: String = "1") = Popup(
        id, "Title $id", "", null, PopupSize.MEDIUM, PopupPosition.CENTER,
        startsAt, now + 3_600_000L, displaySeconds, true, null, null, updatedAt, null,
    )

    @Test
    fun showsTheDuePopupAndClosesItAfterItsDisplayTime() {
        // An empty set means no popup has been shown before.
        val scheduler = PopupScheduler(emptySet<String>())
        val due = popup("a", now - 60_000L, 5)
        val later = popup("b", now + 600_000L, 5)

        // Only due has started, a minute ago; later starts in ten minutes, so the list order does
        // not matter.
        val shown = scheduler.setPopups(listOf(later, due))
        assertEquals(listOf(ShowPopupEvent(due)), shown)
        scheduler.timer.start()

        // Six seconds covers due's five seconds of display time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val events = scheduler.nextEvents()
        assertEquals(1, events.size)
        val close = events[0] as ClosePopupEvent
        assertEquals(due, close.popup)
        assertTrue(close.visibleMs >= 5_000L)
        // A popup once shown is not offered again while the list keeps it.
        assertEquals(emptyList<Any>(), scheduler.nextEvents())
    }

    @Test
    fun anUpdatedPopupShowsAgainAndTimeOffScreenDoesNotCount() {
        // "a@1" makes popup a with updatedAt "1" count as already shown, so it is not offered,
        // while updatedAt "2" is.
        val scheduler = PopupScheduler(setOf("a@1"))
        assertEquals(emptyList<Any>(), scheduler.setPopups(listOf(popup("a", now - 60_000L, 5))))

        val updated = popup("a", now - 60_000L, 5, updatedAt = "2")
        assertEquals(listOf(ShowPopupEvent(updated)), scheduler.setPopups(listOf(updated)))
        scheduler.timer.start()
        // While the timer is paused for "hidden", the ten seconds do not count toward the popup's
        // five seconds.
        scheduler.timer.setPaused("hidden", true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(emptyList<Any>(), scheduler.nextEvents())
        scheduler.timer.setPaused("hidden", false)
        // Once resumed, five more seconds reach the display time, so exactly one close comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(ClosePopupEvent::class.java, scheduler.nextEvents().single()!!.javaClass)
    }
}
