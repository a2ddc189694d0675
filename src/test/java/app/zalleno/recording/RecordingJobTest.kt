/*
 * Adds a local IPTV stub as an Xtream playlist whose listing and XMLTV guide are written into a
 * temporary folder, schedules the programme now on the air, and then sends the recording broadcast
 * and runs the recorder service by hand. Together these steps check that, without the recording
 * feature, no alarm is set and no stream is fetched. The stub is kept in a field so the @After
 * method stops it even when an assertion fails midway.
 */
package app.zalleno.recording

import android.app.AlarmManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.zalleno.ZalleNoApp
import app.zalleno.data.recordings.RecorderService
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import series.PlaylistEntity
import stubs.IptvStubServer

@RunWith(RobolectricTestRunner::class)
class RecordingJobTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val app: ZalleNoApp = ApplicationProvider.getApplicationContext()
    /**
     * Nullable because the server starts inside the test; if the test fails before starting it,
     * stop() does nothing.
     */
    private var server: IptvStubServer? = null

    @After
    fun stop() {
        server?.stop()
    }

    /**
     * Polls until condition holds, failing through check after 15 s of wall-clock time.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Robolectric runs queued main-thread work only when the test idles the looper, so
            // each pass moves it 50 ms on, then sleeps 20 ms of real time so background threads
            // get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * A programme on the air now, scheduled from the programme menu. Without a licence that grants
     * the recording feature no alarm is set, and the recorder, started by the alarm's broadcast,
     * stops at once without asking the stream or writing a part.
     */
    @Test
    fun aScheduledProgrammeIsNotRecordedWithoutTheLicencesRecordingFeature() {
        val root = folder.root
        // The live entry's last column must equal the guide's channel id "ocean.news", or the
        // programme would not attach to the channel.
        File(root, "xtream.tsv").writeText("user\ttv\tsecret\nlive_category\t1\tNews\nlive\t11\tOcean News\t1\tocean.news")
        // Guide times are written in UTC with an explicit zone, so they name the same instants on
        // any test machine.
        val xmltv = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val now = System.currentTimeMillis()
        // The programme began a minute ago and ends in ten, so the schedule query at now finds
        // exactly this one and single() passes.
        File(root, "xmltv.xml").writeText(
            """<tv><channel id="ocean.news"/><programme start="${xmltv.format(Date(now - 60_000))}" """ +
                """stop="${xmltv.format(Date(now + 600_000))}" channel="ocean.news"><title>Ocean Report</title></programme></tv>""",
        )
        val stub = IptvStubServer.start(root.toPath()).also { server = it }
        val base = stub.baseUrl()
        val rm = app.scheduleRepository
        val (channel, program) = runBlocking {
            // The guide URL points back at the stub with the same credentials; the single() calls
            // below fail unless the import gave one channel and one programme.
            app.cacheRepository.insertPlaylist(PlaylistEntity(0, "Stub", "XTREAM", base, "tv", "secret", "$base/xmltv.php?username=tv&password=secret", now))
            val channel = app.database.channelDao().observeAll().first().single()
            channel to app.database.epgDao().schedule(channel.playlistId, channel.epgChannelId!!, now).single()
        }
        runBlocking { rm.toggleOnce(channel, program) }
        val row = runBlocking { rm.recordingDao.all() }.single()
        assertEquals("Ocean Report" to "scheduled", row.title to row.status)
        // The recording starts 120,000 ms before the programme: with a start of now - 60,000 the
        // row's recStart is now - 180,000.
        assertEquals(program.start - 120_000L, row.recStart)
        // The planner's watch on the recordings (ScheduleDispatcher case 1, run once the licence
        // allows recording) takes the planned programme for no weekly pair (isPairEnabled's set).
        runBlocking { ScheduleDispatcher(rm, 1).emit(rm.recordingDao.all()) }
        assertEquals(emptySet<String>(), rm.conflictPairs.value)

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        assertTrue(alarms.scheduledAlarms.isEmpty())

        // The alarm's broadcast (one set while the licence allowed recording) still reaches the
        // manifest's receiver, which starts the recorder.
        app.sendBroadcast(Intent("app.zalleno.action.RECORDING").setPackage(app.packageName))
        // Idling delivers the broadcast, whose receiver starts the recorder, so a started service
        // can be read next.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedService
        assertEquals(RecorderService::class.java.name, started.component!!.className)
        // Resolving the intent confirms the manifest declares the service.
        assertNotNull(app.packageManager.resolveService(started, 0))
        val service = Robolectric.buildService(RecorderService::class.java, started).create().startCommand(0, 1).get()
        waitUntil("the recorder to stop") { shadowOf(service).isStoppedBySelf }
        // The recorder stopped without touching the row, writing a recordings folder or asking the
        // stub for a live or HLS stream.
        assertEquals("scheduled", runBlocking { rm.recordingDao.get(row.id) }!!.status)
        assertFalse(File(app.filesDir, "recordings").exists())
        assertTrue(stub.requests().none { it.startsWith("/live/") || it.startsWith("/hls/") })
    }
}
