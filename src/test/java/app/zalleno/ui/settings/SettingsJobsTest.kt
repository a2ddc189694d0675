// Not yet compiled: these tests belong in src/test/java once the screens build, that is once
// ZalleNoApp, BaseActivity, ContentAdapter, HomeActivity and the merged lambda classes (ActivityCallback,
// SwitchLambda0, DispatchLambda, HomeTaskSupplier...) compile. They run on the app's own Application
// (ZalleNoApp); the playlists come from stubs/IptvStubServer.
package app.zalleno.ui.settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.leanback.widget.GuidedAction
import androidx.test.core.app.ApplicationProvider
import app.guide.HomeSettingsClickListener
import app.prefs.settingsFlow
import app.zalleno.R
import app.zalleno.ZalleNoApp
import app.zalleno.ui.home.HomeActivity
import app.zalleno.ui.playback.PlaybackActivity
import app.zalleno.ui.vod.CatalogActivity
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardOpenOption
import java.time.Duration
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import series.PlaylistEntity
import settings.IpmUseCase
import stubs.IptvStubServer
import vod.CatalogMode

/**
 * Exercises the settings screens, the playlist form, the playlists screen, the catalogue and
 * Home's start-up under Robolectric. An IptvStubServer serves an Xtream account with two live
 * channels and a guide from a temporary directory. Each test starts from an emptied database and
 * settings store. Screens are driven through their views, key events and dialogs, and waitFor runs
 * the main looper while background work finishes.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    /**
     * A getter, so each use fetches the current application.
     */
    private val app: ZalleNoApp get() = ApplicationProvider.getApplicationContext()
    private lateinit var folder: Path
    private lateinit var server: IptvStubServer

    @Before
    fun serve() {
        folder = Files.createTempDirectory("iptv")
        // Two live channels in one category. News One carries the id news.tv that the guide file
        // declares.
        Files.writeString(folder.resolve("xtream.tsv"), "user\tviewer\tsecret\nlive_category\t1\tNews\nlive\t1\tNews One\t1\tnews.tv\nlive\t2\tSport One\t1\n")
        Files.writeString(folder.resolve("xmltv.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?><tv><channel id=\"news.tv\"><display-name>News One</display-name></channel></tv>")
        server = IptvStubServer.start(folder)
        // The database and the settings store outlive each test's application: each test starts from empty ones.
        runBlocking { withContext(Dispatchers.IO) { app.database.clearAllTables() }; app.playerRepository.dataStore.edit { it.clear() } }
    }

    @After
    fun stop() = server.stop()

    /** Runs the main looper until [done] holds: the screens wait on DataStore, Room and HTTP threads. */
    private fun waitFor(what: String, done: () -> Boolean) {
        // Up to 400 rounds of 25 ms sleeps, about ten seconds, before fail().
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        fail("timed out waiting for $what")
    }

    /** Clicks the settings row titled [title] as the user does, through its view. */
    private fun clickRow(activity: SettingsActivity, title: String) {
        waitFor("row $title") { activity.items.any { it.title == title } }
        val position = activity.items.indexOfFirst { it.title == title }
        // The RecyclerView binds a holder only once its position is laid out, so the row is
        // scrolled to first.
        activity.list.scrollToPosition(position)
        waitFor("view of $title") { activity.list.findViewHolderForAdapterPosition(position) != null }
        activity.list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun openSettings(): SettingsActivity {
        // Only create(): Home is never started or resumed here. It is just asked to open settings.
        val home = Robolectric.buildActivity(HomeActivity::class.java).create().get()
        HomeSettingsClickListener(home, 1).onClick(null)
        // Home may have opened other screens first (the sign-in screen behind the licence check).
        val intent = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == SettingsActivity::class.java.name }
        // Built from Home's own intent, so any extras it set reach the screen.
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
    }

    @Test
    fun settingsOpenFromHomeAndAChangedSettingPersists() {
        val settings = openSettings()
        clickRow(settings, "Subtitle size")
        // screenStack lists the sub-screens open above the main list. Empty means the main list is
        // showing.
        waitFor("size screen") { settings.screenStack == listOf(IpmUseCase.SUB_SIZE) }
        clickRow(settings, "Large")
        // The choice is stored and the main screen shows it again.
        waitFor("main screen") { settings.screenStack.isEmpty() && settings.items.any { it.title == "Subtitle size" && it.subtitle == "large" } }
        // The value is checked in the settings store itself, not only on screen.
        assertEquals("large", runBlocking { app.playerRepository.settingsFlow.first().subSize })
        // A new settings screen reads the stored value.
        val again = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        waitFor("stored size") { again.items.any { it.title == "Subtitle size" && it.subtitle == "large" } }
        // BACK on the main screen closes the settings.
        @Suppress("DEPRECATION")
        again.onBackPressed()
        // With no sub-screen open, BACK finishes the activity.
        assertTrue(again.isFinishing)
    }

    @Test
    fun hiddenGroupsAreShownAgainOneByOneOrAll() {
        // Stored keys carry g: or c: prefixes. The list shows them without the prefix and ends
        // with Remove all.
        runBlocking { app.playerRepository.saveList(app.playerRepository.guideHiddenGroupsKey, listOf("g:News", "g:Sport", "c:12")) }
        val settings = openSettings()
        clickRow(settings, "Hidden groups")
        waitFor("hidden list") { settings.items.map { it.title } == listOf("News", "Sport", "12", "Remove all") }
        clickRow(settings, "News")
        // Removing one entry keeps the others in their original order.
        waitFor("one removed") { runBlocking { app.playerRepository.guideHiddenGroupsFlow.first() } == listOf("g:Sport", "c:12") }
        waitFor("the removed toast") { ShadowToast.getTextOfLatestToast() == "News removed" }
        clickRow(settings, "Hidden groups")
        clickRow(settings, "Remove all")
        waitFor("all removed") { runBlocking { app.playerRepository.guideHiddenGroupsFlow.first() }.isEmpty() }
        waitFor("the cleared toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.settings_hidden_cleared) }
    }

    @Test
    fun eachPlayerSettingActsWhereItsNameSays() {
        // A user agent kept from an earlier run: the next start of the app sends it.
        runBlocking { app.playerRepository.setDefaultUserAgent("EarlierRun/2.0 (Box)") }
        // Running onCreate again repeats the app's start, which reads the stored agent.
        app.onCreate()
        waitFor("the stored agent") { app.userAgent == "EarlierRun/2.0 (Box)" }
        val settings = openSettings()
        clickRow(settings, "Player")
        clickRow(settings, "Buffer")
        clickRow(settings, "Large")
        // The choice must reach the live playbackSettings, not only the store.
        waitFor("the player's large buffer") { app.playbackSettings.bufferProfile == "large" }
        // Each toggle is clicked exactly once, starting from the store cleared in serve().
        for (toggle in listOf("Press back twice to exit", "Play trailers in the catalogue", "Open the last channel full screen on start-up")) clickRow(settings, toggle)
        // After one click each, exit confirmation and hero trailers are off, and auto-start of the
        // last channel is on.
        waitFor("the toggles") { runBlocking { app.playerRepository.settingsFlow.first() }.let { !it.confirmExit && !it.heroTrailers && it.autoStartLast } }

        // The installed version (the manifest's), in About and in "What's new".
        val about = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // A fresh settings screen, so About is reached from the main list.
        clickRow(about, "About")
        waitFor("the version row") { about.items.any { it.title == "Version and changes" && it.subtitle == "0.6.68" } }
        clickRow(about, "Version and changes")
        assertEquals("What's new\n0.6.68", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())

        // With the network up and a film that has a trailer, the catalogue's hero shows the film but plays no trailer.
        Files.writeString(folder.resolve("xtream.tsv"), "vod_category\t5\tFilms\nvod\t101\tFilm One\t5\tmp4\t7.0\tA plot\t\tdQw4w9WgXcQ\n", StandardOpenOption.APPEND)
        // The film is appended to the served file before this playlist is added, so the server
        // already lists it. No guide address is given.
        runBlocking { app.cacheRepository.insertPlaylist(PlaylistEntity(0L, "Stub", "XTREAM", server.baseUrl(), "viewer", "secret", null, System.currentTimeMillis())) }
        val network = app.getSystemService(ConnectivityManager::class.java)
        // The active network gets the internet capability, so the catalogue sees the network as
        // up.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val catalog = Robolectric.buildActivity(CatalogActivity::class.java, Intent(app, CatalogActivity::class.java).putExtra("extra_mode", "movies")).setup().get()
        waitFor("the catalogue") { catalog.catalogData != null }
        catalog.selectCategory("c:Films")
        catalog.setScreen(CatalogMode.GRID)
        catalog.grid.requestFocus()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor("the film's details") { catalog.heroPlot.text.toString() == "A plot" }
        // Four more seconds of looper time pass before activeVideo is read. It must stay null
        // because hero trailers were turned off earlier in this same test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(null, catalog.trailer.activeVideo)

        // A start whose licence check refuses (no session) opens no player; behind a check that waits (the backend takes
        // the call and never answers), the start opens the last channel full screen, and BACK from the rail's menu closes the app at once.
        val refused = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Port 0 takes a free loopback port, with a backlog of 50.
        val silent = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        // Accepts every connection and keeps the sockets open without writing, so no request to
        // this backend is answered. Once the socket closes, accept throws, runCatching absorbs it,
        // and the loop sees isClosed.
        thread(isDaemon = true) { val held = ArrayList<Socket>(); while (!silent.isClosed) runCatching { held.add(silent.accept()) } }
        // System properties are JVM-wide, which is why it is cleared again below.
        System.setProperty("zalleno.backend", "http://${silent.inetAddress.hostAddress}:${silent.localPort}")
        // commit() writes synchronously, so the Home built next sees the token.
        app.store.prefs.edit().putString("token", "t1").commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Auto-start of the last channel was turned on above. The sequence drains every intent
        // Home has started, looking for the player.
        waitFor("the player") { generateSequence { shadowOf(home).nextStartedActivity }.any { it.component?.className == PlaybackActivity::class.java.name } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Two BACK presses, with the back-twice confirmation turned off earlier in this test, must
        // finish Home.
        repeat(2) { home.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) }
        silent.close()
        // Cleared before the assertions, so a failing assertion cannot leave the backend set for
        // later tests.
        System.clearProperty("zalleno.backend")
        assertTrue(home.isFinishing)
        // The refused Home must have started no player at all.
        assertTrue(generateSequence { shadowOf(refused).nextStartedActivity }.none { it.component?.className == PlaybackActivity::class.java.name })
    }

    private fun openForm(): AddPlaylistActivity {
        val form = Robolectric.buildActivity(AddPlaylistActivity::class.java).setup().get()
        // The legal disclaimer comes first; the form is built once it is accepted.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // hasPendingSave serves as the sign that the form has been built.
        waitFor("form") { form.hasPendingSave }
        return form
    }

    /** The toast of a playlist whose two channels were loaded. */
    private fun twoChannelsAdded() = app.resources.getQuantityString(R.plurals.playlist_added_channels, 2, 2)

    @Test
    fun playlistsAreAddedByM3uAddressAndByXtreamLoginWithTheFormsChecks() {
        val base = server.baseUrl()
        val m3u = openForm()
        m3u.typeM3u.performClick()
        // Adding with no address must show the missing-URL error without leaving the form.
        m3u.add.performClick()
        assertEquals(app.getString(R.string.add_playlist_url_missing), m3u.errorText.text.toString())
        // The stub's get.php address, carrying the account's credentials.
        m3u.urlField.setText("$base/get.php?username=viewer&password=secret&type=m3u_plus")
        m3u.add.performClick()
        waitFor("M3U added") { m3u.isFinishing }
        assertEquals(twoChannelsAdded(), ShadowToast.getTextOfLatestToast())

        val xtream = openForm()
        // The form's default type is used here, with an address and a user but no password yet.
        xtream.urlField.setText(base)
        xtream.userField.setText("viewer")
        xtream.add.performClick()
        assertEquals(app.getString(R.string.add_playlist_login_missing), xtream.errorText.text.toString())
        // A wrong password is the provider's refusal: the form says so and goes back to the user field.
        xtream.pass.setText("wrong")
        xtream.add.performClick()
        // The refusal comes back over HTTP, so the test waits for the error text.
        waitFor("refusal") { xtream.errorText.text.toString() == app.getString(R.string.playlist_error_auth) }
        assertTrue(xtream.userField.isFocused)
        xtream.pass.setText("secret")
        xtream.add.performClick()
        waitFor("Xtream added") { xtream.isFinishing }
        assertEquals(twoChannelsAdded(), ShadowToast.getTextOfLatestToast())
        // Sorted, so the check does not depend on the order fetchAllPlaylists returns.
        assertEquals(listOf("M3U", "XTREAM"), runBlocking { app.cacheRepository.fetchAllPlaylists() }.map { it.playlist.type }.sorted())
    }

    @Test
    fun playlistsAreListedLoadedAgainAndDeleted() {
        val base = server.baseUrl()
        val form = openForm()
        form.typeM3u.performClick()
        form.urlField.setText("$base/get.php?username=viewer&password=secret")
        form.nameField.setText("Home list")
        form.add.performClick()
        waitFor("added") { form.isFinishing }
        // single() fails unless exactly one playlist exists, which holds because serve() emptied
        // the tables.
        val id = runBlocking { app.cacheRepository.fetchAllPlaylists().single().playlist.id }

        val settings = openSettings()
        clickRow(settings, "Playlists")
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(PlaylistsActivity::class.java.name, intent.component!!.className)
        val playlists = Robolectric.buildActivity(PlaylistsActivity::class.java, intent).setup().get()
        // The fragment is added after the activity is set up, so the test waits for its tag.
        waitFor("step") { playlists.supportFragmentManager.findFragmentByTag("leanBackGuidedStepSupportFragment") != null }
        val step = playlists.supportFragmentManager.findFragmentByTag("leanBackGuidedStepSupportFragment") as PlaylistsStepFragment
        // Two fixed actions, 2 and 1, then the playlist row, whose action id is the playlist id
        // plus 1000: 1001 for playlist 1.
        waitFor("rows") { step.actions.map { it.id } == listOf(2L, 1L, id + 1000L) }
        assertEquals("Home list", step.actions[2].title.toString())

        // Load again (sub-action 2), then delete (sub-action 3) after the confirmation.
        step.onSubGuidedActionClicked(GuidedAction.Builder(playlists).id(id + 2000000L).build())
        // The reload was sent as the playlist id plus 2 000 000 (2000001 for playlist 1). The
        // updated-channels toast for the stub's two channels confirms it.
        waitFor("reloaded") { ShadowToast.getTextOfLatestToast() == app.resources.getQuantityString(R.plurals.playlist_updated_channels, 2, 2) }
        // Delete is the playlist id plus 3 000 000 (3000001 for playlist 1) and waits for the
        // confirmation dialog.
        step.onSubGuidedActionClicked(GuidedAction.Builder(playlists).id(id + 3000000L).build())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Once the playlist is deleted, only the two fixed actions remain.
        waitFor("deleted") { step.actions.map { it.id } == listOf(2L, 1L) }
        assertTrue(runBlocking { app.cacheRepository.fetchAllPlaylists() }.isEmpty())
    }
}
