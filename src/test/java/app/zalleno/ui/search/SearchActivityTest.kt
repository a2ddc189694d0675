// Not yet compiled: this test belongs in src/test/java once SearchActivity builds, that is once
// ZalleNoApp, HomeActivity, PlaybackActivity, app.zalleno.retry.ChannelFilter and
// adapter.HotelColumnView are in the build.
package app.zalleno.ui.search

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.zalleno.R
import app.zalleno.ZalleNoApp
import app.zalleno.ui.playback.PlaybackActivity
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
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import series.PlaylistEntity
import stubs.IptvStubServer

/**
 * Drives SearchActivity under Robolectric against an IptvStubServer. The server serves an Xtream
 * account and an XMLTV guide written into a temporary folder, and the account is loaded as a
 * playlist before each test. The test types on the screen's own keyboard and waits for result
 * sections to appear, rather than calling the search code directly.
 */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: IptvStubServer
    private val app: ZalleNoApp = ApplicationProvider.getApplicationContext()

    /** An Xtream account on the stand-in server with channels, a guide, a movie and a series, loaded as a playlist. */
    @Before
    fun loadPlaylist() {
        val root = folder.root
        // Rows are tab-separated. Only Ocean News carries a fifth field, ocean.news, which is the
        // channel id the guide file uses.
        File(root, "xtream.tsv").writeText(
            listOf(
                "user\ttv\tsecret",
                "live_category\t1\tNews",
                "vod_category\t2\tFilms",
                "series_category\t3\tShows",
                "live\t11\tCity Sport\t1",
                "live\t12\tDeep Ocean\t1",
                "live\t13\tOcean News\t1\tocean.news",
                "vod\t21\tOcean Drift\t2\tmp4\t7.1",
                "series\t31\tOcean Tales\t3\t1700000000\t8.0",
            ).joinToString("\n"),
        )
        // Guide times are formatted in UTC, so the offset always renders as +0000.
        val xmltv = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val now = System.currentTimeMillis()
        // The one programme runs from ten minutes before now to ten minutes after, so it is on air
        // while the test runs.
        File(root, "xmltv.xml").writeText(
            """<tv><channel id="ocean.news"/><programme start="${xmltv.format(Date(now - 600_000))}" """ +
                """stop="${xmltv.format(Date(now + 600_000))}" channel="ocean.news"><title>Ocean Report</title></programme></tv>""",
        )
        // The server serves the files in root and is stopped in stop() after each test.
        server = IptvStubServer.start(root.toPath())
        val base = server.baseUrl()
        runBlocking {
            // The guide address carries the same user and password as the account.
            app.cacheRepository.insertPlaylist(PlaylistEntity(0, "Stub", "XTREAM", base, "tv", "secret", "$base/xmltv.php?username=tv&password=secret", now))
        }
    }

    @After
    fun stop() = server.stop()

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Advances the main looper 50 ms per round and sleeps 20 ms so the HTTP and database
            // threads can finish. It gives up after 15 s of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun SearchActivity.type(text: String) {
        // first() throws if no key shows the character, so a query may use only characters that
        // are on the keyboard.
        for (c in text) keys.first { (it.view as TextView).text == c.toString() }.view.performClick()
    }

    /**
     * The first child of each section's container is its title.
     */
    private fun SearchActivity.sectionTitles() = sections.map { (it.container.getChildAt(0) as TextView).text.toString() }

    private fun SearchActivity.cards(section: Int) =
        (0 until sections[section].list.childCount).map { (sections[section].list.getChildAt(it) as ViewGroup).getChildAt(0) }

    @Test
    fun typedQueryListsChannelsProgrammesMoviesAndSeriesAndAResultOpens() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // Before anything is typed: the browse page with all channels.
        waitUntil("the browse page") { activity.sectionTitles().firstOrNull() == "Channels (3)" }

        activity.type("ocean")
        waitUntil("four result sections") { activity.sections.size == 4 }
        // "ocean" leaves out City Sport and keeps the other two channels, the film and the series.
        // The sections come in this order.
        assertEquals(listOf("Channels (2)", "Movies (1)", "Series (1)", "Top results (1)"), activity.sectionTitles())
        // A name that starts with the query ranks before one where a later word does.
        assertEquals(listOf("Ocean News", "Deep Ocean"), activity.cards(0).map { it.findViewById<TextView>(R.id.channel_row_name)!!.text.toString() })

        // The movie opens in the player, alone in its queue, and the query joins the recent searches.
        activity.cards(1).single().performClick()
        assertEquals(PlaybackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The playback queue holds only the clicked film.
        assertEquals(listOf("Ocean Drift"), app.routes.map { it.name })
        // The query is saved in the background, so the test polls the first emission of overview
        // until it holds just "ocean".
        waitUntil("the recent search") { runBlocking { app.cacheRepository.overview.first() } == listOf("ocean") }

        // A query without a match: the empty state.
        activity.keys.first { (it.view as TextView).text == activity.getString(R.string.search_key_clear) }.view.performClick()
        // The clear key has emptied the query, so this search is for "qqx" alone.
        activity.type("qqx")
        waitUntil("the empty state") {
            (activity.results.getChildAt(0) as? TextView)?.text == activity.getString(R.string.search_no_results, "qqx")
        }
        // No result sections stand beside the empty-state message.
        assertEquals(0, activity.sections.size)
    }
}
