/*
 * Runs the app's playlist import end to end against a local IPTV stub server that serves files
 * from a temporary folder. serve writes a tab-separated account file and an XMLTV guide, then
 * starts the server. Each test adds a playlist through the app's cache repository, which downloads
 * and stores it. The test then reads the results back through DAOs and repository calls. The
 * helpers are shared: add inserts a playlist, playlistId picks the newest row, channels reads that
 * playlist's channels, and waitFor pumps the main looper. A test can rewrite the guide or account
 * file partway through, so later refreshes see the new data.
 */
package app.iptv.model

import android.app.job.JobParameters
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.zalleno.data.epg.EpgJobService
import app.zalleno.ZalleNoApp
import java.nio.file.Files
import java.nio.file.Path
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import repository.AuthFailedException
import series.PlaylistEntity
import series.SeriesWatchEntity
import stubs.IptvStubServer

/** Playlists loaded from the IPTV stand-in (stubs/IptvStubServer) as the app adds and refreshes them. */
@RunWith(RobolectricTestRunner::class)
class PlaylistSourcesTest {
    /**
     * Read on every access rather than kept in a field, because Robolectric gives each test a
     * fresh application object.
     */
    private val app: ZalleNoApp get() = ApplicationProvider.getApplicationContext()
    private val repository get() = app.cacheRepository
    /**
     * Both are set in serve before every test, and stop relies on server having been started
     * there.
     */
    private lateinit var folder: Path
    private lateinit var server: IptvStubServer

    @Before
    fun serve() {
        folder = Files.createTempDirectory("iptv")
        // The tests depend on these rows. Channel 21's last field, 3, is read back as three
        // archive days. Episode 5003's 3900 seconds is shown as "1 h 5 min". Episodes 5001 and
        // 5003 fall in seasons 1 and 2, so the series has two seasons with one episode each.
        Files.writeString(folder.resolve("xtream.tsv"), listOf(
            "user\tviewer\tsecret", "live_category\t1\tNews", "live_category\t2\tSport",
            "live\t11\tNews One\t1\tnews.tv", "live\t12\tNews Two\t1", "live\t21\tSport One\t2\t\t3",
            "vod_category\t3\tAction", "vod\t101\tMovie One\t3\tmkv\t7.5\tA chase",
            "series_category\t4\tDrama", "series\t201\tThe Show\t4\t1700000000\t8.1\tA story",
            "episode\t201\t1\t1\t5001\tPilot\tmp4\t1200", "episode\t201\t2\t1\t5003\tReturn\tmp4\t3900",
        ).joinToString("\n"))
        // Written before the server starts, so a playlist added with a guide URL imports these two
        // titles during its first sync.
        guide("Morning News", "Midday News")
        server = IptvStubServer.start(folder)
    }

    @After
    fun stop() = server.stop()

    /** Writes a guide of news.tv with a programme on now and the one after it. */
    private fun guide(now: String, next: String) {
        // Formatted in UTC with an explicit offset, so the instant the app parses does not depend
        // on the JVM's default time zone.
        val format = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val hour = 3_600_000L
        // Integer division floors the clock to the hour, so 10:42 becomes 10:00. The first
        // programme then covers now and the second starts at the next hour.
        val t = System.currentTimeMillis() / hour * hour
        fun programme(start: Long, title: String) =
            "<programme channel=\"news.tv\" start=\"${format.format(start)}\" stop=\"${format.format(start + hour)}\"><title>$title</title></programme>"
        Files.writeString(folder.resolve("xmltv.xml"), "<?xml version=\"1.0\"?><tv><channel id=\"news.tv\"/>" +
            programme(t, now) + programme(t + hour, next) + "</tv>")
    }

    /**
     * Id 0 lets the database assign one, and the type string doubles as the name. Both source
     * types are expected to return 3 here, the number of live rows in the account file.
     */
    private fun add(type: String, url: String, user: String? = null, pass: String? = null, epg: String? = null): Int =
        runBlocking { repository.insertPlaylist(PlaylistEntity(0L, type, type, url, user, pass, epg, System.currentTimeMillis())) }

    // The database outlives each test's app in this JVM, so a test reads only its own playlist: the newest.
    private fun playlistId(): Long = runBlocking { repository.fetchAllPlaylists().maxOf { it.playlist.id } }

    /**
     * The tests index this list by position, so they rely on the DAO returning channels in the
     * account file's order.
     */
    private fun channels(id: Long) = runBlocking { repository.db.channelDao().forPlaylist(id) }

    @Test
    fun anM3uPlaylistIsDownloadedIntoChannelsAndGroups() {
        // The count comes back only after the download, so insertPlaylist has already stored the
        // channels when the next line reads them.
        assertEquals(3, add("M3U", "${server.baseUrl()}/get.php?username=viewer&password=secret&type=m3u_plus"))
        val channels = channels(playlistId())
        assertEquals(listOf("News One" to "News", "News Two" to "News", "Sport One" to "Sport"), channels.map { it.name to it.groupTitle })
        assertEquals("news.tv", channels[0].epgChannelId)
        // Index 2 is Sport One, stream 21. The resolved URL carries the account's user and
        // password in its path.
        assertEquals("${server.baseUrl()}/live/viewer/secret/21.ts", runBlocking { repository.resolveStreamUrl(channels[2]) })
    }

    @Test
    fun anXtreamAccountLoadsLiveVodSeriesAndEpisodesAndAWrongPasswordIsRefused() {
        val base = server.baseUrl()
        // The provider refuses the login: the sync fails as a refused login and the row is removed again.
        val before = runBlocking { repository.fetchAllPlaylists() }.size
        // runCatching captures the exception thrown out of runBlocking, so its type can be
        // checked.
        val refused = runCatching { add("XTREAM", base, "viewer", "wrong") }.exceptionOrNull()
        assertTrue(refused is AuthFailedException)
        // The count is unchanged, so the refused insert left no row, and playlistId below finds
        // the accepted playlist.
        assertEquals(before, runBlocking { repository.fetchAllPlaylists() }.size)

        assertEquals(3, add("XTREAM", base, "viewer", "secret"))
        val id = playlistId()
        val db = repository.db
        val channels = channels(id)
        assertEquals(listOf("News One", "News Two", "Sport One"), channels.map { it.name })
        assertEquals(3, channels[2].archiveDays)
        val movie = runBlocking { db.vodDao().observeAll().first() }.single { it.playlistId == id }
        // The stored URL holds {otv:u} and {otv:p} where the user and password would go, and ends
        // in the vod row's mkv extension.
        assertEquals("Action" to "$base/movie/{otv:u}/{otv:p}/101.mkv", movie.categoryName to movie.streamUrl)
        assertEquals("A chase", runBlocking { repository.getVodInfo(movie) }!!.plot)
        val show = runBlocking { db.seriesDao().observeAll().first() }.single { it.playlistId == id }
        assertEquals("The Show" to "Drama", show.name to show.categoryName)

        // The series details come from the server at this call, not from the initial sync.
        val details = runBlocking { repository.loadSeriesInfo(id, show.seriesId) }!!
        assertEquals("A story", details.details.plot)
        assertEquals(listOf(1, 2), details.seasons.map { it.number })
        val episode = details.seasons[1].episodes.single()
        // The duration is derived from the row's 3900 seconds, which is 65 minutes.
        assertEquals(listOf("Return", "5003", "1 h 5 min"), listOf(episode.name, episode.id, episode.duration))
        assertEquals("$base/series/{otv:u}/{otv:p}/5003.mp4", episode.url)
    }

    /** Runs the main looper until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        // Ten seconds of wall clock at most. On timeout it just returns, and the caller's next
        // assertion reports the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // idle runs what is queued on the main looper, and the sleep gives the app's
            // background threads time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aFavouriteSeriesIsCheckedForNewEpisodesSixHoursAfterItsLastCheck() {
        add("XTREAM", server.baseUrl(), "viewer", "secret")
        val id = playlistId()
        val dao = repository.db.newEpisodesDao()
        val observer = app.episodeSync
        fun newEpisodes() = runBlocking { observer.watches.first() }["$id:201"].orEmpty()
        fun watch() = runBlocking { dao.watches() }.singleOrNull { it.playlistId == id }
        // The device is online (Robolectric's network lacks the internet capability the check asks for).
        val network = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, online)
        // The start-up work runs when the main thread goes idle after a message (Robolectric runs idle
        // handlers only then) and starts the observer; a new favourite is snapshot at once.
        Handler(Looper.getMainLooper()).post {}
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { repository.setSeriesFavorite(id, 201, true) }
        waitFor { watch() != null }
        // The snapshot taken when the series is marked favourite records the episode ids already
        // listed, so these are not reported as new.
        assertEquals(setOf("5001", "5003"), runBlocking { dao.known(id, 201) }.toSet())
        assertTrue(newEpisodes().isEmpty())

        // An episode comes out and the series' stamp moves. Seven hours later (the last check and the last
        // series list are that old) the app comes to the front again and checks the series.
        val tsv = folder.resolve("xtream.tsv")
        // The series row's stamp changes and episode 5004 is appended to season 2, so the server
        // now reports a modified series with one extra episode.
        Files.writeString(tsv, Files.readString(tsv).replace("1700000000", "1700090000") + "\nepisode\t201\t2\t2\t5004\tAgain\tmp4")
        val sevenHoursAgo = System.currentTimeMillis() - 7 * 3_600_000L
        // The last check is moved back while the old lastModified is kept, so the stored stamp
        // differs from the server's new one.
        runBlocking { dao.setWatch(SeriesWatchEntity(id, 201, sevenHoursAgo, watch()!!.lastModified)) }
        // The playlist's fetch time is also moved back, so the series list counts as stale and is
        // fetched again.
        repository.lastFetchTimes[id] = sevenHoursAgo
        // Calling onStart directly plays the app coming to the foreground.
        observer.onStart(ProcessLifecycleOwner.get())
        waitFor { newEpisodes().isNotEmpty() }
        // Only 5004 is reported, since 5001 and 5003 were in the snapshot.
        assertEquals(setOf("5004"), newEpisodes())
    }

    @Test
    fun theXmltvGuideIsImportedAfterTheSyncAndByTheGuideRefresh() {
        val base = server.baseUrl()
        // The guide URL is passed with the playlist, so the sync imports the guide right after the
        // channels.
        add("M3U", "$base/get.php?username=viewer&password=secret", epg = "$base/xmltv.php?username=viewer&password=secret")
        val id = playlistId()
        fun titles() = runBlocking { repository.fetchSchedule(id, "news.tv") }.map { it.title }
        assertEquals(listOf("Morning News", "Midday News"), titles())

        // The periodic guide job (4201) refreshes the guide: the new one replaces the old.
        guide("Breakfast", "Lunch")
        // Built through Robolectric so the service's shadow records whether it finished and
        // whether it asked to be rescheduled.
        val job = Robolectric.buildService(EpgJobService::class.java).create().get()
        // true means the job is still running, and it reports completion later through
        // jobFinished, which the next line polls for.
        assertTrue(job.onStartJob(JobParameters(null, null, 4201, PersistableBundle(), Bundle(), null, 0, false, false, false, null, null, null)))
        waitFor { shadowOf(job).isJobFinished }
        assertTrue(shadowOf(job).isJobFinished)
        // The job finished without asking to be retried, and the new titles below show the old
        // guide was replaced.
        assertFalse(shadowOf(job).isRescheduleNeeded)
        assertEquals(listOf("Breakfast", "Lunch"), titles())
    }
}
