/*
 * Drives the recordings library and its player under Robolectric against real database rows and a
 * real file. Before each test, a one-language stream from TestStream is written to the part file.
 * The recording table is then reset to two rows: id 7, finished a day ago and pointing at that
 * file, and id 8, scheduled a day ahead. Each test opens the library and waits for its list to
 * fill. It then either deletes recording 7 through the MENU dialogs or clicks it and follows the
 * started intent into the player.
 */
package app.zalleno.ui.recordings

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import app.zalleno.R
import app.zalleno.ZalleNoApp
import app.zalleno.ui.playback.TestStream
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import series.RecordingEntity

/**
 * The recordings library and player over a recording made while the licence allowed recording
 * (one .ts part and its row, as the recorder leaves them) and one planned for tomorrow. Neither
 * screen runs a licence check.
 */
@RunWith(RobolectricTestRunner::class)
class RecordingsActivityTest {
    private val app: ZalleNoApp = ApplicationProvider.getApplicationContext()
    private val day = 86_400_000L
    /**
     * Read once per test, so the row times and the expected day labels are built from the same
     * instant.
     */
    private val now = System.currentTimeMillis()
    /**
     * The directory name 7 matches the id of the row that points at this file.
     */
    private val part = File(app.filesDir, "recordings/7/part-000.ts")

    @Before
    fun recordings() {
        part.parentFile!!.mkdirs()
        part.writeBytes(TestStream.write(listOf("eng"), "fra"))
        val dao = app.database.recordingDao()
        // Each row runs 30 minutes from start, with further times 2 minutes before it and 35
        // minutes after start. The "internal" value and the file-related times are filled only
        // when files is not null.
        fun row(id: Long, title: String, start: Long, status: String, files: String?, bytes: Long) = RecordingEntity(
            id, 1L, 11L, null, "Ocean News", null, title, null, null, null, null, start, start + 1_800_000L,
            start - 120_000L, start + 2_100_000L, status, null, files?.let { "internal" }, files, bytes, null, 0L, false,
            files?.let { start - 120_000L }, files?.let { start + 2_100_000L }, start - day,
        )
        runBlocking {
            // The database outlives each test's application.
            dao.deleteAll()
            // The finished row stores the part file's real length, read after it was written.
            dao.insert(row(7L, "Ocean Report", now - day, "done", part.path, part.length()))
            dao.insert(row(8L, "Deep Sea", now + day, "scheduled", null, 0L))
        }
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Each round advances the main looper's clock by 50 ms and sleeps 20 ms of real time,
            // so database and player threads can progress. After 15 s of real time, check throws
            // with the given label.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The texts of the list's rows: section headers, and each recording's title with its line. */
    private fun RecordingsActivity.rows(): List<String> = (0 until list.childCount).map { i ->
        val row = list.getChildAt(i)
        // Section headers are bare TextViews. Recording rows hold a title view and a subtitle
        // view, joined here with " | ".
        if (row is TextView) row.text.toString()
        else row.findViewById<TextView>(R.id.recording_title).text.toString() + " | " +
            row.findViewById<TextView>(R.id.recording_subtitle).text.toString()
    }

    /**
     * Uses the locale's best pattern for weekday, day and month, so the expected day text follows
     * the default locale of the test run.
     */
    private fun dayOf(time: Long) = SimpleDateFormat(
        android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEdMMM"), Locale.getDefault(),
    ).format(Date(time))

    /**
     * setup() takes the activity through create, start and resume. The list fills later, hence the
     * wait.
     */
    private fun open() = Robolectric.buildActivity(RecordingsActivity::class.java).setup().get().also {
        waitUntil("the list") { it.list.childCount > 0 }
    }

    @Test
    fun theLibraryListsRecordingsByDayAndDeletesOne() {
        val activity = open()
        val rows = activity.rows()
        // Expected order: the Scheduled header, Deep Sea, the Completed header, then Ocean Report.
        assertEquals(4, rows.size)
        // Headers contain no " |", so substringBefore returns their whole text.
        assertEquals(listOf("Scheduled", "Completed"), listOf(rows[0], rows[2]).map { it.substringBefore(" |") })
        assertTrue(rows[1], rows[1].startsWith("Deep Sea | Ocean News  ·  ${dayOf(now + day)}, "))
        assertTrue(rows[3], rows[3].startsWith("Ocean Report | Ocean News  ·  ${dayOf(now - day)}, "))

        // MENU on the finished recording: its options, then "Delete" and the confirmation.
        val row = activity.list.getChildAt(3)
        // MENU acts on the focused row, so the finished recording's row must take focus first.
        assertTrue(row.requestFocus())
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        val labels = (0 until options.listView.adapter.count).map { options.listView.adapter.getItem(it).toString() }
        assertEquals(listOf(activity.getString(R.string.recording_action_play), activity.getString(R.string.recording_action_delete)), labels)
        // Position 1 is Delete, per the labels checked just above.
        shadowOf(options.listView).performItemClick(1)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Only the Scheduled header and Deep Sea should remain once the row, its database entry
        // and its part file are gone.
        waitUntil("the row to go") { activity.rows().size == 2 }
        assertNull(runBlocking { app.database.recordingDao().get(7L) })
        assertFalse(part.exists())
        assertEquals("Scheduled", activity.rows()[0])
    }

    @Test
    fun aFinishedRecordingOpensInThePlayer() {
        val library = open()
        library.list.getChildAt(3).performClick()
        val intent = shadowOf(library).nextStartedActivity
        assertEquals(RecordingPlayerActivity::class.java.name, intent.component!!.className)
        // The started intent must carry id 7, the finished row.
        assertEquals(7L, intent.getLongExtra("extra_recording_id", -1L))

        // Built from the intent the library started, so the player receives the same recording id
        // extra.
        val activity = Robolectric.buildActivity(RecordingPlayerActivity::class.java, intent).setup().get()
        waitUntil("the player") { activity.player != null }
        val player = activity.player!!
        assertEquals("Ocean Report\nOcean News", activity.titleView.text.toString())
        assertEquals(Uri.fromFile(part), player.currentMediaItem!!.localConfiguration!!.uri)
        // ENDED is accepted too, because the two-frame stream can finish before a check sees
        // READY.
        waitUntil("the recording") { player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_ENDED }
        assertNull(player.playerError)
        // A recording must not be flagged as live.
        assertFalse(activity.isLive)
    }
}
