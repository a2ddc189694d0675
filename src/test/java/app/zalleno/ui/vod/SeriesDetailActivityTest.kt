// Pending: moves to src/test/java once ZalleNoApp, the screens it starts and the rail
// (HotelColumnView, ChannelFilter, PlaybackActivity) compile.
package app.zalleno.ui.vod

import android.content.Intent
import android.view.View
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.iptv.model.ContentRepository
import app.prefs.SettingsStore
import app.zalleno.ZalleNoApp
import app.zalleno.ui.playback.PlaybackActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import series.SeriesEpisodeEntity
import stubs.IptvStubServer
import vod.SeriesViewHolder
import app.zalleno.ui.vod.VodTestAccount.awaitMain

/** The series screen of a series of the Xtream account on the IPTV stand-in, with no licence held. */
@RunWith(RobolectricTestRunner::class)
class SeriesDetailActivityTest {
    /**
     * A fresh folder for each test's catalogue file, deleted afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private val app: ZalleNoApp get() = ApplicationProvider.getApplicationContext()
    private lateinit var server: IptvStubServer
    private var playlistId = 0L

    @Before
    fun account() {
        server = VodTestAccount.start(folder.root)
        playlistId = VodTestAccount.add(app, server)
    }

    @After
    fun stop() = server.stop()

    /**
     * Same form as a movie URL: the server base, the series path, the user and password
     * placeholders left as they are, the episode id and the mp4 extension from the episode rows.
     */
    private fun episodeUrl(id: String) = server.baseUrl() + "/series/{otv:u}/{otv:p}/$id.mp4"

    /** Opened as the catalogue opens it; returns once the play button shows. */
    private fun open(): ActivityController<SeriesDetailActivity> {
        // Checks that nothing is logged in, so the series screen is shown working without a login.
        assertFalse(app.store.isLoggedIn())
        val intent = Intent(app, SeriesDetailActivity::class.java)
            .putExtra("playlist_id", playlistId).putExtra("series_id", 201L).putExtra("name", "The Show")
        // The controller is returned instead of the activity, so a test can later pause and resume
        // it.
        val controller = Robolectric.buildActivity(SeriesDetailActivity::class.java, intent).setup()
        // The play button only shows once the episodes have loaded, so its visibility marks the
        // screen as ready.
        awaitMain { controller.get().btnPlay.takeIf { it.visibility == View.VISIBLE } }
        return controller
    }

    @Test
    fun theSeasonsLoadAndAnEpisodePlays() {
        val activity = open().get()
        // Series 201 has episode rows in seasons 1 and 2.
        assertEquals(listOf(1, 2), activity.seasons.map { it.number })
        // Season 1 lists 5001 and 5002 in the order of their episode numbers.
        assertEquals(listOf("5001", "5002"), activity.seasons[0].episodes.map { it.id })
        // With no last episode stored, the button offers the first episode of the first season.
        assertEquals("Play S1 E1", activity.btnPlay.text.toString())
        activity.btnPlay.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlaybackActivity::class.java.name, started.component!!.className)
        // The queue holds only the episode the button plays.
        assertEquals(episodeUrl("5001"), app.playQueue.single().streamUrl)
        // The episode is kept as the last one played of the series.
        val key = ContentRepository.lastEpisodeKey(playlistId, 201L)
        // The key is written in the background, so this waits until the stored value reads "5001".
        // takeIf gives null until then.
        awaitMain { runBlocking { app.playerRepository.getStoredValue(key) }?.takeIf { it == "5001" } }
    }

    @Test
    fun theLastEpisodeResumesFromItsPositionAndAFinishedOneMovesOn() {
        val settings = app.playerRepository
        runBlocking {
            // These are set before open so the screen starts with 5001 as the last episode played.
            settings.setStoredValue(ContentRepository.lastEpisodeKey(playlistId, 201L), "5001")
            // The position is kept under the episode's URL: 60 000 ms into 5001, which turns the
            // label into Resume.
            settings.dataStore.edit { it[SettingsStore.positionKey(episodeUrl("5001"))] = 60_000L }
        }
        val controller = open()
        val activity = controller.get()
        assertEquals("Resume S1 E1", activity.btnPlay.text.toString())
        // episodeProgress maps an episode id to its stored position in milliseconds.
        assertEquals(60_000L, activity.episodeProgress["5001"])
        // Back from the player with no position left (played to the end): the next episode is offered.
        runBlocking { settings.clearPosition(episodeUrl("5001")) }
        // Pausing and resuming makes the screen work out its button again, as the next wait shows.
        controller.pause().resume()
        // With 5001's position cleared, the button moves on to 5002, the next episode of season 1.
        awaitMain { activity.btnPlay.text.toString().takeIf { it == "Play S1 E2" } }
    }

    @Test
    fun aNewEpisodeOfAFavouriteSeriesIsMarkedUntilItIsPlayed() {
        runBlocking {
            // The series is marked favourite and episode 5002 is stored as new, both before the
            // screen opens.
            app.database.seriesDao().setFavorite(playlistId, 201L, true)
            app.database.newEpisodesDao().insertEpisodes(listOf(SeriesEpisodeEntity(playlistId, 201L, "5002", true)))
        }
        val activity = open().get()
        // watchedEpisodeIds starts with the episode stored as new.
        assertEquals(setOf("5002"), activity.watchedEpisodeIds)
        // Position 1 is 5002, the second episode of season 1. The nullable cast keeps the wait
        // going while the row is unbound.
        val row = awaitMain { activity.episodesList.findViewHolderForAdapterPosition(1) as SeriesViewHolder? }
        assertEquals(View.VISIBLE, row.watchedBadge.visibility)
        row.itemView.performClick()
        // Clicking the row plays its episode directly, so the queue holds 5002 alone.
        assertEquals(episodeUrl("5002"), app.playQueue.single().streamUrl)
        // The mark is cleared in the background, so the test waits until the set is empty.
        awaitMain { activity.watchedEpisodeIds.takeIf { it.isEmpty() } }
    }
}
