/*
 * Robolectric tests run the full-screen player against an IptvStubServer serving a temporary
 * folder. Before each test the folder gets an account file and a stream with audio in eng and deu
 * plus a fra track; after each test the server stops, the folder is deleted, and PlayerUi's static
 * track choices are reset. Channels open the way the guide opens them, through
 * HomeActivity.openPlayback, and the intent it starts is replayed into PlaybackActivity.
 * Assertions then read the global PlaybackManager player and the screen's views, waiting on
 * Robolectric's clock for loading, retries and guide data.
 */
package app.zalleno.ui.playback

import adapter.PlaybackManager
import adapter.PlayerUi
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.media3.common.C
import androidx.media3.common.Player
import app.zalleno.ZalleNoApp
import app.zalleno.epgui.TrackRow
import app.zalleno.ui.home.HomeActivity
import common.SubtitlesOff
import java.io.File
import java.nio.file.Files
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import series.ChannelEntity
import series.ChannelWithNow
import series.PlaylistEntity
import stubs.IptvStubServer

/** The full-screen player against the IPTV stand-in: a channel plays, its tracks can be chosen. */
@RunWith(RobolectricTestRunner::class)
class PlaybackActivityTest {
    private lateinit var folder: File
    private lateinit var server: IptvStubServer

    @Before
    fun serve() {
        folder = Files.createTempDirectory("iptv").toFile()
        // The tab-separated line grants user viewer with password secret, matching the
        // /live/viewer/secret/ URLs the tests open.
        File(folder, "xtream.tsv").writeText("user\tviewer\tsecret\n")
        File(folder, "stream.ts").writeBytes(TestStream.write(listOf("eng", "deu"), "fra"))
        server = IptvStubServer.start(folder.toPath())
    }

    @After
    fun stop() {
        server.stop()
        folder.deleteRecursively()
        // PlayerUi keeps these in static fields, so a choice made in one test would otherwise
        // carry over into the next.
        PlayerUi.trackState = null
        PlayerUi.preferredLanguage = null
    }

    /** Opens item 0 of [channels] as the guide does (HomeActivity.openPlayback): the list goes through ZalleNoApp.routes. */
    private fun open(channels: List<ChannelEntity>): PlaybackActivity {
        // HomeActivity is only built, not set up: guideItems and openPlayback are all that is
        // needed to produce the playback intent.
        val home = Robolectric.buildActivity(HomeActivity::class.java).get()
        home.guideItems = channels.map { ChannelWithNow(it) }
        home.openPlayback()
        // The intent HomeActivity started is replayed into a fully set up PlaybackActivity.
        return Robolectric.buildActivity(PlaybackActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /**
     * Only the URL varies; every other field is fixed for a channel named News.
     */
    private fun channel(url: String) = ChannelEntity(7L, 1L, "News", url, null, "News", null, 0, false, 0, null, null)

    /**
     * Idles the main looper until [done]. The player's thread waits on Robolectric's clock (its
     * load retries come 1 and 2 s apart), and that clock only moves when the main looper idles for
     * a time, so each round moves it on 50 ms.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        // A 20 s wall-clock limit; check throws IllegalStateException with the message when it
        // runs out.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun aChannelPlaysItsStreamAndAMissingStreamEndsInThePlayersError() {
        val url = server.baseUrl() + "/live/viewer/secret/7.ts"
        val activity = open(listOf(channel(url)))
        val player = PlaybackManager.player!!
        // READY or ENDED both show the stream loaded, since a short stream can reach its end
        // before the poll sees READY.
        waitFor("the stream") { player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_ENDED }
        assertEquals(url, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(url, PlaybackManager.currentUrl)
        assertEquals(7L, PlaybackManager.startPosition)
        assertNull(player.playerError)
        assertEquals(View.GONE, activity.screen.statusView.visibility)
        // A live channel: the title carries its number in the list.
        assertEquals("1  News", activity.screen.titleView.text.toString())
        activity.finish()

        // A stream the server doesn't have: three retries, then the player's error.
        val missing = open(listOf(channel(server.baseUrl() + "/nothing/here.ts")))
        val status = missing.screen.statusView
        // Each retry is awaited by its status text, then 1.6 s of clock time, plus waitFor's 50 ms
        // steps, carries the player past the delay before the next attempt.
        for (attempt in 1..3) {
            waitFor("retry $attempt") { status.text.toString() == "Retrying ($attempt of 3)…" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_600))
        }
        // After the third retry the status shows the player's error code name.
        waitFor("the error") { status.text.startsWith("Playback error: ERROR_CODE_IO") }
        assertEquals(View.VISIBLE, status.visibility)
    }

    @Test
    fun theTrackDialogListsTheStreamsTracksAndAppliesTheChoice() {
        val activity = open(listOf(channel(server.baseUrl() + "/live/viewer/secret/7.ts")))
        val player = PlaybackManager.player!!
        // Two audio groups mean the stream's tracks are known before the dialog lists them.
        waitFor("the tracks") { player.currentTracks.groups.count { it.type == C.TRACK_TYPE_AUDIO } == 2 }
        activity.screen.showTracks()
        val dialog = activity.screen.trackDialog!!
        @Suppress("UNCHECKED_CAST")
        val rows = dialog.rows as List<TrackRow>
        val titles = rows.map { it.title }
        // The list holds the fra track as French alongside the two audio languages.
        assertTrue(titles.toString(), titles.containsAll(listOf("French", "English", "German")))

        // Choosing German leaves a single override whose group's first format language starts with
        // de, and stores de as the preferred language.
        rows.first { it.title == "German" }.onClick!!.invoke()
        val german = player.trackSelectionParameters.overrides.values.single()
        assertEquals("de", german.mediaTrackGroup.getFormat(0).language?.take(2))
        assertEquals("de", PlayerUi.preferredLanguage)

        // The "off" row turns subtitles off, now and for the next streams.
        (dialog.rows as List<TrackRow>)[1].onClick!!.invoke()
        assertTrue(player.trackSelectionParameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT))
        assertEquals(SubtitlesOff, PlayerUi.trackState)
        // Turning subtitles off keeps the audio preference: the parameters rebuilt by trackParams
        // still name a preferred audio language.
        assertFalse(PlayerUi.trackParams(player.trackSelectionParameters).preferredAudioLanguages.isEmpty())
    }

    @Test
    fun theNowLineNamesTheProgrammeOnAirNotTheOneAfterIt() {
        // The info panel's now line gives the times and title of the programme on air, not of the
        // one after it. The guide comes from an Xtream account on the stand-in, added as a playlist.
        File(folder, "xtream.tsv").appendText("live\t7\tNews\t\tnews.tv\n")
        // XMLTV times are written in UTC as yyyyMMddHHmmss followed by the +0000 offset.
        val xmltv = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val now = System.currentTimeMillis()
        fun programme(from: Long, to: Long, title: String) =
            "<programme start=\"${xmltv.format(Date(from))}\" stop=\"${xmltv.format(Date(to))}\" channel=\"news.tv\"><title>$title</title></programme>"
        // Two back-to-back programmes: one from ten minutes ago to ten minutes ahead, on air now,
        // then one running to thirty minutes ahead, which the now line must not show.
        File(folder, "xmltv.xml").writeText(
            "<tv><channel id=\"news.tv\"/>" + programme(now - 600_000, now + 600_000, "Morning News") +
                programme(now + 600_000, now + 1_800_000, "Midday News") + "</tv>",
        )
        val app = ApplicationProvider.getApplicationContext<ZalleNoApp>()
        val base = server.baseUrl()
        val channel = runBlocking {
            // Inserting the Xtream playlist lets the repository load channels and guide from the
            // server. first() takes the first list emitted, and single() fails unless exactly one
            // channel has the news.tv id.
            app.cacheRepository.insertPlaylist(PlaylistEntity(0, "Stand-in", "XTREAM", base, "viewer", "secret", "$base/xmltv.php?username=viewer&password=secret", now))
            app.cacheRepository.database.channelDao().observeAll().first().single { it.epgChannelId == "news.tv" }
        }

        val screen = open(listOf(channel)).screen
        // currentProgram becomes non-null once the screen has read the guide for this channel.
        waitFor("the programme on air") { screen.currentProgram != null }
        val time = screen.timeFormatter.value
        assertEquals(
            "${time.format(Date(now - 600_000))} — ${time.format(Date(now + 600_000))}    Morning News",
            screen.nowText.text.toString(),
        )
    }
}
