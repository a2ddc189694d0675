/*
 * Parses hotel configuration JSON with HotelConfigParser and checks the resulting model, including
 * the defaults, orderings and filters it applies. The second test gives a parsed configuration to
 * the app's own IpmManager, with IptvStubServer serving the media and the "zalleno.media" property
 * pointing at it. A partial file is written first, so the download has to resume from it.
 * processConfig runs only after the property and the partial file are in place.
 */
package app.zalleno.ipm

import androidx.test.core.app.ApplicationProvider
import app.zalleno.ZalleNoApp
import java.io.File
import java.nio.file.Files
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.IptvStubServer

/**
 * The hotel configuration and its media cache. Pairing needs the hotel token, which only the
 * licence backend hands out (its stand-in never does), so the TV stays unpaired here: the
 * configuration is read and processed as IpmManager does with one it fetched.
 */
@RunWith(RobolectricTestRunner::class)
class HotelConfigTest {
    /**
     * This is the application Robolectric builds from the manifest, so deviceSync below is the
     * app's own instance.
     */
    private val app = ApplicationProvider.getApplicationContext<ZalleNoApp>()

    /**
     * jsonObject throws if the top level of the text is not a JSON object.
     */
    private fun config(text: String) = HotelConfigParser.parseHotelConfig(Json.parseToJsonElement(text).jsonObject)

    /** A configuration with several sections, as ipm_config_v2 hands it over. */
    @Test
    fun aConfigurationWithSeveralSectionsIsRead() {
        // Numbers and flags are given as strings, and the asserts expect typed values: "7" becomes
        // 7L, for example.
        val config = config(
            """{"config_version":"7","property":{"name":"Hotel Alba","languages":["en","de"],"wifi_ssid":"Alba","reception_phone":"9"},
            "branding":{"display_name":"Alba","logo_path":"alba/logo.png"},"room":{"id":"r1","number":"204","group_kind":"building","group_name":"East"},
            "stay":{"id":"s1","guest_name":"Ms Lee","check_out":"2030-01-02"},
            "hotel_channels":[{"id":"tour","name":"Tour","number":"900","position":"2","items":[{"id":"v1","video_path":"alba/tour.mp4","size_bytes":"10"}]},
              {"id":"news","auto_name":"true","position":"1","items":[]}],
            "playlists":[{"id":"p1","url":"http://tv.example/a.m3u","type":"M3U"},{"id":"p2","url":"ftp://x","type":"m3u"}],
            "menu":{"amenities":"true","events":"true","billing":"true"},
            "amenities":[{"id":"spa","title":{"EN":"Spa"},"action":{"type":"signup","ask_people":"true","max_people":"4"}},{"id":"no-title"}],
            "events":[{"id":"late","title":{"en":"Jazz"},"starts_at":"2030-01-01T20:00:00Z","ends_at":"2030-01-01T22:00:00Z"},
              {"id":"early","title":{"en":"Yoga"},"starts_at":"2030-01-01 07:00:00+01:00","ends_at":"2030-01-01T08:00:00+01:00"}],
            "billing":{"currency":"EUR","items":[{"id":"b1","posted_at":"2030-01-01T10:00:00Z","amount":"12.5"},{"id":"b2","posted_at":"2030-01-01T11:00:00Z","amount":"7.5"}]},
            "popups":[{"id":"wine","title":"Wine tasting","starts_at":"2030-01-01T18:00:00Z","ends_at":"2030-01-01T19:00:00Z","size":"fullscreen"}],
            "custom_menus":[{"id":"kids","style":"cards","items":[{"id":"club","title":{"en":"Kids club"}}]}],
            "white_label":{"active":"true","app_name":"Alba TV","channel_url":"https://alba.example/ch","download_code":"1234"}}""",
        )
        assertEquals(7L, config.version)
        assertEquals("Hotel Alba", config.propertyName)
        assertEquals(listOf("en", "de"), config.languages)
        assertEquals("Alba", config.displayName)
        assertEquals("204", config.roomNumber)
        assertEquals("Ms Lee", config.stay!!.guestName)
        // Channels follow their position; the first one is where the TV starts.
        assertEquals(listOf("news", "tour"), config.hotelChannels.map { (it as HotelChannel).id })
        assertEquals("news", config.startChannelId)
        assertEquals(StartMode.CHANNEL, config.startMode)
        // p2, with an ftp URL and a lowercase type, is left out.
        assertEquals(listOf("p1"), config.playlists.map { (it as Playlist).id })
        // The input has no welcome key, yet welcome reads true.
        assertTrue(config.menu.amenities && config.menu.events && config.menu.billing && config.menu.welcome)
        // The amenity "no-title" is dropped, which leaves only spa.
        val spa = (config.amenities as List<*>).single() as Amenity
        // The key "EN" comes back as "en".
        assertEquals(mapOf("en" to "Spa"), spa.title)
        // "true" and "4" are read as true and 4, and a missing parameter map becomes empty.
        assertEquals(GuestAction(ActionType.SIGNUP, emptyMap<String, String>(), true, 4), spa.action)
        // Yoga's 07:00+01:00 is 06:00 UTC, ahead of Jazz at 20:00 UTC; its space-separated time is
        // read as well.
        assertEquals(listOf("early", "late"), config.events.map { (it as Event).id })
        // 12.5 + 7.5 = 20.0, compared with no tolerance.
        assertEquals(20.0, config.billing!!.total, 0.0)
        assertEquals(PopupSize.FULLSCREEN, (config.popups.single() as Popup).size)
        // The items of the custom menu come back as Amenity entries.
        assertEquals(listOf("club"), config.getCustoms().flatMap { (it as Custom).amenities.map { item -> (item as Amenity).id } })
        assertEquals("Alba TV", config.whiteLabel!!.appName)
    }

    /** The media of a configuration download into the cache; an interrupted one resumes. */
    @Test
    fun theMediaDownloadIntoTheCacheAndAnInterruptedDownloadResumes() {
        val folder = Files.createTempDirectory("media").toFile()
        val store = File(folder, "storage/v1/object/public/ipm-media/alba").apply { mkdirs() }
        // Fixed seeds make the bytes the same on every run.
        val video = Random(21).nextBytes(300_000)
        val logo = Random(22).nextBytes(2_000)
        File(store, "tour.mp4").writeBytes(video)
        File(store, "logo.png").writeBytes(logo)
        // The stub serves the temporary folder, so alba/tour.mp4 is reached under
        // storage/v1/object/public/ipm-media/.
        val server = IptvStubServer.start(folder.toPath())
        System.setProperty("zalleno.media", server.baseUrl())
        try {
            val config = config(
                """{"branding":{"logo_path":"alba/logo.png"},
                "hotel_channels":[{"id":"tour","items":[{"id":"v1","video_path":"alba/tour.mp4","size_bytes":"300000"}]}]}""",
            )
            val ipm = app.deviceSync
            val item = (config.hotelChannels.single() as HotelChannel).items.single() as MediaItem
            // An earlier run was cut off after 100,000 bytes of the video.
            val part = File(ipm.getMediaDir(), IpmManager.buildHostname(item.videoPath, item.id) + ".part")
            part.parentFile!!.mkdirs()
            part.writeBytes(video.copyOf(100_000))

            runBlocking { ipm.processConfig(config) }

            // The full 300,000 bytes must arrive: the 100,000 already held plus the rest from the
            // server.
            assertArrayEquals(video, ipm.findChannelFile(item)!!.readBytes())
            assertArrayEquals(logo, ipm.resolveImageFile("alba/logo.png")!!.readBytes())
            // The partial file has been replaced by the finished one.
            assertFalse(part.exists())
            // The single ranged request was for the video and asked for everything from byte
            // 100,000 on.
            assertEquals(listOf("/storage/v1/object/public/ipm-media/alba/tour.mp4 bytes=100000-"), server.ranges())
        } finally {
            // Runs even when an assert fails, so the property, the server and the folder do not
            // leak into other tests.
            System.clearProperty("zalleno.media")
            server.stop()
            folder.deleteRecursively()
        }
    }
}
