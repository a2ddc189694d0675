/*
 * Tests WeatherApi against a LocalFileServer that serves files from a "weather" folder in the
 * cache directory. The "zalleno.weather" system property carries the server's base URL, set before
 * each test and cleared after it. One test serves a forecast file and expects two fetches to be
 * answered by a single request; the other serves nothing and expects null.
 */
package app.zalleno.data.weather

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.zalleno.ipm.LocalFileServer
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Until app.zalleno.ZalleNoApp compiles, the plain Application stands in for the manifest's.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherApiTest {
    /**
     * A request path maps to a file under this folder, so the test writes the forecast where the
     * expected path points.
     */
    private val root = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "weather")
    /**
     * The server starts when it is constructed, on a port the system picks, and JUnit builds a new
     * instance for each test, so each test gets its own server.
     */
    private val server = LocalFileServer(root)

    private val client = OkHttpClient()

    @Before
    fun pointTheWeatherHostHere() {
        // The property is set before the test body builds any WeatherApi.
        System.setProperty("zalleno.weather", server.base)
    }

    @After
    fun tearDown() {
        System.clearProperty("zalleno.weather")
        // Clearing the property keeps later tests from reaching a server that has been stopped.
        server.stop()
    }

    @Test
    fun fetchesTheForecastOfAPlaceAndKeepsItForTenMinutes() {
        val body = """{"properties":{"timeseries":[{"time":"2030-01-01T12:00:00Z","data":{"instant":{"details":{"air_temperature":3.1}}}}]}}"""
        File(root, "weatherapi/locationforecast/2.0").mkdirs()
        File(root, "weatherapi/locationforecast/2.0/compact").writeText(body)
        val api = WeatherApi(ApplicationProvider.getApplicationContext(), client)

        assertEquals(body, runBlocking { api.fetchForecast(52.52, 13.405) })
        assertEquals(body, runBlocking { api.fetchForecast(52.52, 13.405) })
        // hits records every request path, so a single entry shows the second fetch was served
        // without going to the server.
        assertEquals(listOf("/weatherapi/locationforecast/2.0/compact"), server.hits)
    }

    @Test
    fun aRefusedRequestGivesNoForecast() {
        val api = WeatherApi(ApplicationProvider.getApplicationContext(), client)
        // No file exists under the folder, so the server answers 404 and the fetch gives null
        // rather than throwing.
        assertNull(runBlocking { api.fetchForecast(1.0, 2.0) })
    }
}
