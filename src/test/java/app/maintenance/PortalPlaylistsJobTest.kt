/*
 * Checks that the account's remote playlist list is mirrored as local playlists. Each test
 * instance gets its own temporary folder, IPTV stub server and backend process, and @After stops
 * both servers. The test first calls sync with no session. It then feeds updatePlaylists one
 * RemoteSource, checks the playlist and channel rows, and finally passes an empty list to remove
 * the playlist again.
 */
package app.maintenance

import androidx.test.core.app.ApplicationProvider
import app.backend.StandInProcess
import app.zalleno.ZalleNoApp
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.IptvStubServer

/** The account's playlists become local playlists; the M3U comes from stubs/IptvStubServer. */
@RunWith(RobolectricTestRunner::class)
class PortalPlaylistsJobTest {
    private val app: ZalleNoApp get() = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new instance for each test, so these initialisers start fresh servers every
     * time.
     */
    private val folder = Files.createTempDirectory("iptv")
    private val server = IptvStubServer.start(folder)
    private val standIn = StandInProcess()

    @After
    fun stop() {
        standIn.stop()
        server.stop()
    }

    @Test
    fun theAccountsPlaylistsBecomeLocalPlaylists() = runBlocking {
        // A one-channel M3U whose tvg-id links News One to a guide channel.
        Files.writeString(folder.resolve("family.m3u"), "#EXTM3U\n#EXTINF:-1 tvg-id=\"news.tv\",News One\nhttp://127.0.0.1:1/news.ts\n")
        val portal = app.config
        // Without a session the account's playlists are not asked for, and no version is stored.
        portal.sync(5L)
        assertTrue(standIn.calls().isEmpty())
        // -1 is the default passed in, so getting it back shows no version key was written.
        assertEquals(-1L, portal.prefs.getLong("version", -1L))

        // player_playlists_v2's answer {"playlists":[{"id":"p1","type":"m3u","url":…,"name":"Family"}]},
        // as PortalPlaylistSync reads it: id, name, type, url, username, password, epg_url, position.
        val family = RemoteSource("p1", "Family", "m3u", server.baseUrl() + "/family.m3u", null, null, null, 0)
        // The M3U is downloaded within this call, which returns true, so the channel rows are
        // there as soon as it returns.
        assertTrue(portal.repository.updatePlaylists(listOf(family), false, false, null))
        val playlist = app.database.playlistDao().getAll().single()
        assertEquals("Family", playlist.name)
        assertEquals(listOf("News One"), app.database.channelDao().forPlaylist(playlist.id).map { it.name })
        // The repository records which local playlist ids came from the account, and these are the
        // ids a later update may remove.
        assertEquals(setOf(playlist.id), portal.repository.getPlaylistIds())

        // A later answer without it removes it again.
        assertTrue(portal.repository.updatePlaylists(emptyList(), false, false, null))
        // An empty answer deletes the local playlist that was created for p1.
        assertTrue(app.database.playlistDao().getAll().isEmpty())
    }
}
