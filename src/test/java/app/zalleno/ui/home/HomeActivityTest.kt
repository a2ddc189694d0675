package app.zalleno.ui.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.guide.GroupViewHolder
import app.guide.HomeGroupSelectAction
import app.guide.HomeResultHandler
import app.guide.ProgramRowHolder
import app.guide.ViewMode
import app.zalleno.R
import app.backend.StandInProcess
import app.zalleno.ZalleNoApp
import app.zalleno.ui.license.LicenseActivity
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.AfterClass
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import series.PlaylistEntity
import stubs.IptvStubServer

/**
 * The launcher as the app starts it. Each test begins behind the licence check and nothing passes
 * it: against the backend stand-in, which refuses every licence, the check sends the device to the
 * sign-in screen; the other jobs run while the check still waits for a backend that has not
 * answered yet, with a playlist from the IPTV stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    private val app: ZalleNoApp get() = ApplicationProvider.getApplicationContext()

    /** The database and the settings store live as long as the process, across the tests: each test starts from empty ones. */
    @Before
    fun emptyStores() = runBlocking {
        withContext(Dispatchers.IO) { app.database.clearAllTables() }
        app.playerRepository.dataStore.edit { it.clear() }
        Unit
    }

    /** Idles the main looper until [done] holds, the background work running meanwhile. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000L
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20L)
        }
    }

    /** A session whose licence check waits: the backend takes the call and has not answered yet. */
    private fun pendingLicence() {
        System.setProperty("zalleno.backend", "http://127.0.0.1:${waiting.localPort}")
        app.store.prefs.edit().putString("token", "t1").commit()
    }

    private fun withPlaylist(): HomeActivity {
        pendingLicence()
        runBlocking {
            app.cacheRepository.insertPlaylist(PlaylistEntity(0L, "Stand-in", "M3U", "${iptv.baseUrl()}/playlist.m3u", null, null, "${iptv.baseUrl()}/guide.xml", System.currentTimeMillis()))
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor("the groups") { home.groups.any { it.key == "g:News" } }
        return home
    }

    @Test
    fun launchIsHeldBehindTheLicenceCheck() {
        System.setProperty("zalleno.backend", backendUrl)
        app.store.prefs.edit().putString("token", "t1").commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        var next: Intent? = null
        waitFor("the sign-in screen") { next = shadowOf(home).nextStartedActivity; next != null }
        assertEquals(LicenseActivity::class.java.name, next!!.component!!.className)
        assertTrue(next!!.getStringExtra("reason")!!.isNotEmpty())
        assertTrue(home.isFinishing)
    }

    @Test
    fun groupsOfThePlaylistShowAndAGroupCanBeOpenedAndHidden() {
        val home = withPlaylist()
        // The channel the preview starts with is marked played (PreviewPlayCoroutine): it shows as recent.
        waitFor("the recent group") { home.groups.any { it.key == "recent" } }
        assertEquals(listOf("recent", "all", "g:News", "g:Kids"), home.groups.map { it.key })
        assertEquals(3, home.guideItems.size)

        // A click on a group opens its channels in the guide.
        val position = home.groups.indexOfFirst { it.key == "g:News" }
        home.groupsList.scrollToPosition(position)
        waitFor("the group row") { home.groupsList.findViewHolderForAdapterPosition(position) != null }
        (home.groupsList.findViewHolderForAdapterPosition(position) as GroupViewHolder).label.performClick()
        assertEquals(listOf("News One", "News Two"), home.guideItems.map { it.channel.name })
        assertEquals(ViewMode.GUIDE, home.viewMode)

        // Hiding it stores its rule and drops it from the list.
        HomeGroupSelectAction(home, home.groups[position], 2).invoke()
        waitFor("the hidden group") { home.groups.none { it.key == "g:News" } }
        assertEquals(listOf("g:News"), runBlocking { app.playerRepository.guideHiddenGroupsFlow.first() })
        assertEquals(1, home.guideItems.size)
    }

    @Test
    fun aLockedGroupShowsAsAPlaceholderUntilThePinIsEntered() {
        runBlocking {
            app.playerRepository.setParentalPinHash("hash")
            app.playerRepository.setGuideLockedGroups(listOf("g:Kids"))
        }
        val home = withPlaylist()
        waitFor("the locked group") { home.groups.any { it.key == "g:Kids" && it.locked } }
        assertTrue(home.guideItems.none { it.channel.name == "Kids Club" })
        app.loadingFlow.value = true
        waitFor("the unlocked group") { home.groups.any { it.key == "g:Kids" && !it.locked && it.lockMark } }
        assertTrue(home.groups.first { it.key == "all" }.channels.size == 3)
    }

    @Test
    fun theGuideShowsProgrammesTunesAChannelAndChangesDay() {
        val home = withPlaylist()
        waitFor("a programme cell") { cellTitled(home, "Morning News") != null }
        val cell = cellTitled(home, "Morning News")!!
        // A rebound row draws its programmes again, one cell each, instead of adding to them.
        val row = home.guideList.findContainingViewHolder(cell) as ProgramRowHolder
        home.guideList.adapter!!.bindViewHolder(row, row.bindingAdapterPosition)
        assertEquals(listOf("Morning News", "Midday News"), (0 until row.rowView.childCount).map { row.rowView.getChildAt(it).getTag(R.id.epg_cell_title) })
        cell.performClick()
        assertEquals("News One", home.pendingChannel?.name)
        waitFor("the preview stream") { adapter.PlaybackManager.currentUrl == "${iptv.baseUrl()}/news1.ts" }

        HomeResultHandler(home, 1).invoke(66)
        assertTrue(home.dayStart > System.currentTimeMillis())
        HomeResultHandler(home, 1).invoke(17)
        assertEquals(0L, home.dayStart)
        // Left at the first programme of today goes back to the groups.
        HomeResultHandler(home, 1).invoke(17)
        assertEquals(ViewMode.GROUPS, home.viewMode)
    }

    @Test
    fun theProgrammeMenuMarksAFavourite() {
        val home = withPlaylist()
        home.showItemOptions(0, null, true)
        waitFor("the menu") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = ShadowDialog.getLatestDialog().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.action_list)
        waitFor("the menu rows") { list.childCount > 0 }
        val favourite = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.s_title).text == home.getString(R.string.show_favorite_tile) }
        favourite.performClick()
        waitFor("the favourites group") { home.groups.any { it.key == "fav" } }
        assertEquals(listOf(home.guideItems[0].channel.id), home.groups.first { it.key == "fav" }.channels.map { (it as series.ChannelWithNow).channel.id })
        assertFalse(home.groups.first { it.key == "fav" }.locked)
    }

    @Test
    fun theProgrammeMenuOfAProgrammeToComeSchedulesItsRecording() {
        val home = withPlaylist()
        fun firstItem(): View {
            cellTitled(home, "Midday News")!!.performClick()
            waitFor("the menu") { ShadowDialog.getLatestDialog()?.isShowing == true }
            val list = ShadowDialog.getLatestDialog().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.action_list)
            waitFor("the menu rows") { list.childCount > 0 }
            return list.getChildAt(0)
        }
        waitFor("a programme to come") { cellTitled(home, "Midday News") != null }
        val schedule = firstItem()
        assertEquals(home.getString(R.string.epg_schedule), schedule.findViewById<TextView>(R.id.s_title).text)
        schedule.performClick()
        waitFor("the menu to close") { !ShadowDialog.getLatestDialog().isShowing }
        assertEquals(home.getString(R.string.epg_cancel_schedule), firstItem().findViewById<TextView>(R.id.s_title).text)
    }

    private fun cellTitled(home: HomeActivity, title: String): View? {
        for (i in 0 until home.guideList.childCount) {
            val row = (home.guideList.getChildViewHolder(home.guideList.getChildAt(i)) as ProgramRowHolder).rowView
            for (j in 0 until row.childCount) {
                val cell = row.getChildAt(j)
                if ((cell.tag as? series.Program)?.title == title) return cell
            }
        }
        return null
    }

    companion object {
        private lateinit var iptv: IptvStubServer
        private var standIn: StandInProcess? = null
        private var backendUrl = ""

        /** Takes every connection and never answers (the check ends only by its 30 s timeout). */
        private val waiting = java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress()).also { server ->
            val held = ArrayList<java.net.Socket>()
            Thread { while (!server.isClosed) runCatching { held.add(server.accept()) } }.apply { isDaemon = true }.start()
        }

        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            val folder = Files.createTempDirectory("iptv")
            iptv = IptvStubServer.start(folder)
            val base = iptv.baseUrl()
            File(folder.toFile(), "playlist.m3u").writeText(
                "#EXTM3U\n" +
                    "#EXTINF:-1 tvg-id=\"news1\" group-title=\"News\",News One\n$base/news1.ts\n" +
                    "#EXTINF:-1 tvg-id=\"news2\" group-title=\"News\",News Two\n$base/news2.ts\n" +
                    "#EXTINF:-1 tvg-id=\"kids\" group-title=\"Kids\",Kids Club\n$base/kids.ts\n"
            )
            for (name in listOf("news1.ts", "news2.ts", "kids.ts")) File(folder.toFile(), name).writeBytes(ByteArray(188 * 4) { if (it % 188 == 0) 0x47 else 0 })
            val format = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            val now = System.currentTimeMillis()
            fun programme(channel: String, from: Long, to: Long, title: String) =
                "<programme start=\"${format.format(Date(from))}\" stop=\"${format.format(Date(to))}\" channel=\"$channel\"><title>$title</title></programme>\n"
            File(folder.toFile(), "guide.xml").writeText(
                "<?xml version=\"1.0\"?>\n<tv>\n" +
                    programme("news1", now - 1_800_000L, now + 1_800_000L, "Morning News") +
                    programme("news1", now + 1_800_000L, now + 5_400_000L, "Midday News") +
                    programme("news2", now - 600_000L, now + 3_000_000L, "World Report") +
                    "</tv>\n"
            )
            standIn = StandInProcess()
            backendUrl = System.getProperty("zalleno.backend")!!
        }

        @JvmStatic
        @AfterClass
        fun stopStandIns() {
            iptv.stop()
            standIn?.stop()
            waiting.close()
            System.clearProperty("zalleno.backend")
        }
    }
}
