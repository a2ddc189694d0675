/*
 * Follows a programme reminder from the UI to its alarm. The test syncs a one-channel Xtream
 * account from an IPTV stub server and inserts a programme half a minute ahead. It then sets the
 * reminder through the channel's programme menu on the search screen and checks the alarm
 * Robolectric's AlarmManager holds. Firing that alarm runs ReminderReceiver. With no licence held,
 * no new dialog appears and the reminder remains. await alternates looper turns and short sleeps,
 * because the app also works on its own threads.
 */
package app.reminder

import adapter.ProgramMenuDialog
import android.app.AlarmManager
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.zalleno.R
import app.zalleno.ZalleNoApp
import app.zalleno.data.reminders.ReminderReceiver
import app.zalleno.ui.search.SearchActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import series.PlaylistEntity
import series.Program
import stubs.IptvStubServer

/** A programme reminder on Robolectric's AlarmManager, which stands for the system's. */
@RunWith(RobolectricTestRunner::class)
class ReminderJobTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val app: ZalleNoApp get() = ApplicationProvider.getApplicationContext()

    /** Runs the main looper until [value] gives something; the app works on its own threads too. */
    private fun <T : Any> await(what: String, value: () -> T?): T {
        // 500 turns, each 20 ms of looper clock plus a 20 ms sleep, allow about ten seconds. The
        // AssertionError names what never arrived.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun aReminderSetFromTheProgrammeMenuFiresThroughItsAlarm() {
        File(folder.root, "xtream.tsv").writeText("user\ttv\tsecret\nlive_category\t1\tNews\nlive\t1\tNews One\t1\tnews.tv\n")
        val server = IptvStubServer.start(folder.root.toPath())
        // The insert syncs the account, so the single channel exists afterwards. single() fails if
        // the sync stored none or more than one.
        runBlocking { app.cacheRepository.insertPlaylist(PlaylistEntity(0, "Stub", "XTREAM", server.baseUrl(), "tv", "secret", null, 0L)) }
        val channel = runBlocking { app.database.channelDao().observeAll().first() }.single()
        // Half a minute ahead: the app takes an alarm up to a minute early as the programme's start.
        val start = System.currentTimeMillis() + 30_000L
        // The programme runs for 30 minutes from start.
        val program = Program(0, channel.playlistId, "news.tv", "Late News", null, start, start + 1_800_000L, null, null, false, false, null, false)

        // Run on the IO dispatcher to keep the blocking insert off the test thread, which
        // Robolectric treats as the main thread.
        runBlocking(Dispatchers.IO) { app.database.epgDao().insertAllBlocking(listOf(program)) }

        // On the search screen (no licence check of its own), the channel's menu lists its
        // programmes still to come; a click on one sets its reminder.
        val screen = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val menu = ProgramMenuDialog(screen, channel, 1).apply { show() }.dialog
        // Looks in the most recent dialog's list for a row with the given title. It returns null
        // until that row is laid out, so await keeps polling.
        fun row(title: String) = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.action_list).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.s_title).text == title }
        }
        await("the menu") { row(screen.getString(R.string.epg_set_reminder)) }.performClick()
        await("the programme list") { row("Late News") }.performClick()
        // The toast appears once the reminder has been saved.
        await("the reminder") { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("Reminder set for Late News") } }
        assertEquals(listOf("Late News"), app.channelRepository.remindersFlow.value.map { it.title })
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        // The alarm fires at the programme's start exactly, not at some earlier lead time.
        assertEquals(start, alarm.triggerAtTime)
        // The alarm's PendingIntent targets ReminderReceiver, and the fired intent reaches that
        // class.
        assertEquals(ReminderReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)

        // The alarm goes off; the receiver hands the reminder to the screen shown.
        alarms.fireAlarm(alarm)
        // The repository's cache becomes non-null once the receiver has run.
        await("the receiver") { app.channelRepository.cache }
        // One more second of looper clock lets any work the receiver posted to the main thread run
        // before the dialog check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // No licence is held (the backend grants none), so the pop-up is withheld (the menu is the
        // last dialog shown); the reminder stays until its programme ends.
        assertSame(menu, ShadowDialog.getLatestDialog())
        assertEquals(listOf("Late News"), app.channelRepository.remindersFlow.value.map { it.title })
        server.stop()
    }
}
