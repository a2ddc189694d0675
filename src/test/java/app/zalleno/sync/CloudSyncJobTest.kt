/*
 * Imports a two-channel M3U playlist served by the stub, marks one channel as a favourite, and
 * then drives epgRepository as the sync engine. The test checks three things: nothing reaches the
 * StandInProcess backend without a session, fetchDelta builds the document of playlists and
 * favourites, and applyPage on a pulled document moves the favourite. The fields start both
 * processes as the test instance is built, and @After stops them.
 */
package app.zalleno.sync

import androidx.test.core.app.ApplicationProvider
import app.backend.StandInProcess
import app.zalleno.ZalleNoApp
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import series.PlaylistEntity
import stubs.IptvStubServer

/** Cloud sync of favourites on the app's own Application; the playlist comes from stubs/IptvStubServer. */
@RunWith(RobolectricTestRunner::class)
class CloudSyncJobTest {
    private val app: ZalleNoApp get() = ApplicationProvider.getApplicationContext()
    private val folder = Files.createTempDirectory("iptv")
    /**
     * Serves the files of folder, so list.m3u written later in the test is found.
     */
    private val server = IptvStubServer.start(folder)
    private val standIn = StandInProcess()

    @After
    fun stop() {
        standIn.stop()
        server.stop()
    }

    @Test
    fun aFavouriteBecomesTheSyncDocumentAndAPulledOneIsMergedBack() = runBlocking {
        Files.writeString(folder.resolve("list.m3u"), "#EXTM3U\n#EXTINF:-1 tvg-id=\"news.tv\",News One\nhttp://127.0.0.1:1/news.ts\n" +
            "#EXTINF:-1 tvg-id=\"sport.tv\",Sport One\nhttp://127.0.0.1:1/sport.ts\n")
        val content = app.cacheRepository
        // addPlaylist returns the new id, and syncPlaylistById then loads the channels from the
        // stub's list.m3u.
        val id = content.addPlaylist(PlaylistEntity("Home", "M3U", server.baseUrl() + "/list.m3u", null, null, null, 0L, 128))
        content.syncPlaylistById(id)
        // Keyed by name, so the two channels can be picked out as News One and Sport One.
        val channels = app.database.channelDao().forPlaylist(id).associateBy { it.name }
        // The programme menu marks News One as a favourite.
        app.database.channelDao().setFavorite(channels.getValue("News One").id, true)

        val sync = app.epgRepository
        // Without a session sync stays off and nothing goes to the backend.
        assertFalse(sync.syncNow(false))
        sync.onSourcesChanged()
        assertTrue(standIn.calls().isEmpty())

        // The document a push sends: this device's playlist and its favourite.
        val doc = sync.fetchDelta()
        val playlist = (doc["playlists"] as JsonArray).single().jsonObject
        assertEquals("Home", playlist["name"]!!.jsonPrimitive.content)
        // A favourite is keyed as "ch:", the playlist id and the channel's tvg-id; with id 1 it
        // reads "ch:1:news.tv".
        assertEquals(listOf("ch:$id:news.tv"), (doc["favourites"] as JsonArray).map { it.jsonPrimitive.content })

        // Another device moved the favourite to Sport One: the pulled page is merged back.
        val pulled = buildJsonObject {
            // The pulled page reuses this device's playlists unchanged and swaps the favourite key
            // to Sport One.
            put("version", 5L)
            put("doc", buildJsonObject {
                put("playlists", doc["playlists"]!!)
                put("favourites", JsonArray(listOf(JsonPrimitive("ch:$id:sport.tv"))))
            })
        }
        // The test expects false from applyPage here; what matters is the merge checked below.
        assertFalse(sync.applyPage(pulled, false))
        val after = app.database.channelDao().forPlaylist(id).associateBy { it.name }
        assertFalse(after.getValue("News One").isFavorite)
        assertTrue(after.getValue("Sport One").isFavorite)
        // The pulled playlist equals the local one, so it is not added a second time.
        assertEquals(listOf("Home"), content.fetchAllPlaylists().map { it.playlist.name })
    }
}
