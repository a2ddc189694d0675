// Pending: moves to src/test/java once ZalleNoApp, the screens it starts and the rail
// (HotelColumnView, ChannelFilter, PlaybackActivity) compile.
package app.zalleno.ui.vod

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.prefs.SettingsStore
import app.zalleno.ZalleNoApp
import app.zalleno.ui.playback.PlaybackActivity
import catalog.CategoryActionRunnable
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import vod.CatalogMode
import vod.ItemAction
import app.zalleno.ui.vod.VodTestAccount.awaitMain

/**
 * The VOD catalogue of an Xtream account on the IPTV stand-in. No licence is held (the licence
 * stand-in refuses every one); the catalogue has no check of its own, so it is opened as the rail
 * opens it (MenuNavigator: extra_mode, extra_from_menu).
 */
@RunWith(RobolectricTestRunner::class)
class CatalogActivityTest {
    /**
     * Each test gets a fresh folder. VodTestAccount.start writes the catalogue file the server
     * reads into it, and the rule deletes it once the test ends.
     */
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * This is read through a getter, so it always gives the application Robolectric made for the
     * running test.
     */
    private val app: ZalleNoApp get() = ApplicationProvider.getApplicationContext()
    private lateinit var server: IptvStubServer
    /**
     * Stays 0 until account() stores the id that VodTestAccount.add returns for the synced
     * playlist.
     */
    private var playlistId = 0L

    @Before
    fun account() {
        // The server has to be running before add, because add's insertPlaylist syncs the account
        // from server.baseUrl().
        server = VodTestAccount.start(folder.root)
        playlistId = VodTestAccount.add(app, server)
    }

    /**
     * Every test starts its own server in account(), so each one is stopped here.
     */
    @After
    fun stop() = server.stop()

    private fun open(mode: String): CatalogActivity {
        // Checks that nothing is logged in, so every test shows the catalogue working with no
        // login.
        assertFalse(app.store.isLoggedIn())
        val intent = Intent(app, CatalogActivity::class.java).putExtra("extra_mode", mode).putExtra("extra_from_menu", true)
        // setup() takes the activity through create, start and resume before the wait for its
        // data.
        return Robolectric.buildActivity(CatalogActivity::class.java, intent).setup().get().also {
            // Polls until catalogData is non-null, meaning the catalogue has loaded. It fails with
            // "timed out" after 15 seconds.
            awaitMain<Any> { it.catalogData }
            // Robolectric starts in touch mode (a TV does not), so the rail can't take focus in onCreate and the
            // first category row gets it; that row is selected 350 ms later (ScreenFocusListener): let it pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }

    /**
     * first throws if no category has the key, so a missing category fails the test here instead
     * of giving an empty list.
     */
    private fun CatalogActivity.items(key: String) = categories.first { it.key == key }.items.map { it.title }

    @Test
    fun theMoviesShowByCategoryAndAMoviePlays() {
        val activity = open("movies")
        // mylist, history and all are fixed rows. The c: keys come from the catalogue's categories
        // named Action and Comedy. containsAll leaves out order and any further rows.
        assertTrue(activity.categories.map { it.key }.containsAll(listOf("mylist", "history", "all", "c:Action", "c:Comedy")))
        // Movie One is the only movie of category 1 (Action) in the catalogue. Movie Two belongs
        // to category 2.
        assertEquals(listOf("Movie One"), activity.items("c:Action"))
        activity.selectCategory("c:Action")
        activity.setScreen(CatalogMode.GRID)
        // The grid binds its rows later, so the test waits for the holder at position 0 before
        // clicking it.
        awaitMain { activity.grid.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlaybackActivity::class.java.name, started.component!!.className)
        // Index 0 points at the first entry of the play queue, which holds just this movie.
        assertEquals(0, started.getIntExtra("extra_index", -1))
        assertTrue(started.getBooleanExtra("extra_resumable", false))
        // The id 101 and the mp4 extension come from the movie's catalogue row. The queue keeps
        // the {otv:u} and {otv:p} placeholders instead of the account's user and password.
        assertEquals(server.baseUrl() + "/movie/{otv:u}/{otv:p}/101.mp4", app.playQueue.single().streamUrl)
        // The movie goes into the history.
        awaitMain { activity.items("history").takeIf { it == listOf("Movie One") } }
    }

    /** Two accounts (the same server twice): each gets a header row, and the marked rows bind. */
    @Test
    fun theMoviesOfTwoAccountsOpenWithAHeaderRowForEach() {
        val repository = app.cacheRepository
        val ids = runBlocking {
            // A second playlist on the same server with the same credentials, so both accounts
            // sync the same catalogue.
            repository.insertPlaylist(PlaylistEntity(0L, "Stub 2", "XTREAM", server.baseUrl(), "viewer", "secret", null, System.currentTimeMillis()))
            // Takes the ids of both playlists, the one from VodTestAccount.add and this one.
            repository.db.playlistDao().observeAll().first().map { it.id }
        }
        val activity = open("movies")
        // withIndex keeps each header row's adapter position for the bind check below.
        val headers = activity.categories.withIndex().filter { it.value.isSource }
        // Header keys take the form pl:<playlist id>. Both sides are sorted because their order is
        // not part of the check.
        assertEquals(ids.map { "pl:$it" }.sorted(), headers.map { it.value.key }.sorted())
        headers.forEach { (position, _) -> awaitMain<Any> { activity.categoriesList.findViewHolderForAdapterPosition(position) } }
    }

    @Test
    fun aSeriesOpensOnItsDetailScreen() {
        val activity = open("series")
        // The Show is the catalogue's only series, and it sits in category 3 (Drama).
        assertEquals(listOf("The Show"), activity.items("c:Drama"))
        // Choosing all puts The Show at grid position 0, because it is the only series.
        activity.selectCategory("all")
        activity.setScreen(CatalogMode.GRID)
        awaitMain { activity.grid.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SeriesDetailActivity::class.java.name, started.component!!.className)
        // The detail screen gets the playlist, the series id 201 from the catalogue and its name,
        // and it loads the episodes itself.
        assertEquals(playlistId, started.getLongExtra("playlist_id", -1L))
        assertEquals(201L, started.getLongExtra("series_id", -1L))
        assertEquals("The Show", started.getStringExtra("name"))
        // "Remove from history" (ItemAction kind 1) drops the series' own key, not the keys it begins.
        val settings = app.playerRepository
        awaitMain { activity.items("history").takeIf { it == listOf("The Show") } }
        // Writes an extra history line whose text starts like the series' own one: it ends in
        // 2010, where the series id is 201.
        runBlocking { settings.saveEntry(settings.vodHistoryKey, "s:$playlistId:2010", 40) }
        ItemAction(activity, activity.categories.first { it.key == "history" }.items.single(), 1).invoke()
        awaitMain { activity.items("history").takeIf { it.isEmpty() } }
        // SettingsStore.lines splits the stored history into its lines. Only the extra line is
        // left, so the removal matched the whole key and not a prefix.
        assertEquals(listOf("s:$playlistId:2010"), runBlocking { SettingsStore.lines(settings.dataStore.data.first()[settings.vodHistoryKey]) })
    }

    @Test
    fun myListTakesAMovieAndAHiddenCategoryLeavesTheCatalogue() {
        val activity = open("movies")
        val movie = activity.categories.first { it.key == "all" }.items.first { it.title == "Movie Two" }
        // Kind 0 on a movie item puts it in My list, which the next wait looks for.
        ItemAction(activity, movie, 0).invoke()
        awaitMain { activity.items("mylist").takeIf { it == listOf("Movie Two") } }
        // Kind 0 on a category hides it, and the category's row then drops out of the list.
        CategoryActionRunnable(activity, activity.categories.first { it.key == "c:Action" }, 0).invoke()
        awaitMain { activity.categories.takeIf { categories -> categories.none { it.key == "c:Action" } } }
        // Movie One's only category is now hidden, so all lists just Movie Two.
        assertEquals(listOf("Movie Two"), activity.items("all"))
    }
}
