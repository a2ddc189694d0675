/*
 * Drives ForecastLoader.load against a local server serving a locationforecast-shaped JSON file,
 * to check which reading becomes the current weather and which ones set today's high and low.
 * Before each test the zalleno.weather property is pointed at the server, and each test writes its
 * own file with serve. Loads run in a zone where it is about noon, so readings a few hours either
 * side of now fall on the same local day.
 */
package weather

import androidx.test.core.app.ApplicationProvider
import app.zalleno.ZalleNoApp
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.IptvStubServer

/** The welcome screen's weather, ForecastLoader.load through WeatherApi (DependencyFactory 16). */
@RunWith(RobolectricTestRunner::class)
class ForecastLoaderTest {
    /**
     * JUnit makes a new instance for every test, so each test gets its own folder and server, and
     * tearDown stops the server.
     */
    private val folder = Files.createTempDirectory("weather")
    private val server = IptvStubServer.start(folder)
    /**
     * Fixed once per test, so the times served and noonZone both work from the same instant.
     */
    private val now = System.currentTimeMillis()

    @Before
    fun pointTheWeatherHostHere() {
        System.setProperty("zalleno.weather", server.baseUrl())
    }

    @After
    fun tearDown() {
        // Cleared so no later test in the same JVM picks up this server's address.
        System.clearProperty("zalleno.weather")
        server.stop()
    }

    /** Serves a locationforecast answer with one entry a (time, temperature, symbol). */
    private fun serve(vararg entries: Triple<Long, Double?, String?>) {
        // ISO 8601 in UTC with a literal Z, the form each entry's time is written in.
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val series = entries.joinToString(",") { (time, temperature, symbol) ->
            val details = if (temperature == null) "{}" else """{"air_temperature":$temperature}"""
            val next = if (symbol == null) "" else ""","next_1_hours":{"summary":{"symbol_code":"$symbol"}}"""
            """{"time":"${iso.format(Date(time))}","data":{"instant":{"details":$details}$next}}"""
        }
        // The file is placed at weatherapi/locationforecast/2.0/compact under the server's folder,
        // created first if needed.
        val file = folder.resolve("weatherapi/locationforecast/2.0/compact")
        Files.createDirectories(file.parent)
        Files.writeString(file, """{"type":"Feature","properties":{"timeseries":[$series]}}""")
    }

    /** A zone where it is about noon now, so entries a few hours around now fall on today. */
    private fun noonZone(): TimeZone {
        // Twelve minus the current UTC hour. At 15:xx UTC the offset is -3, and GMT-3 then reads
        // 12:xx. At 01:xx UTC it is +11.
        var offset = 12 - ((now / 3_600_000L) % 24L).toInt()
        if (offset > 14) offset -= 24
        // %+d always writes the sign, giving names such as GMT-3 or GMT+11.
        return TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", offset))
    }

    private fun load(zone: TimeZone) = runBlocking {
        ForecastLoader(ApplicationProvider.getApplicationContext<ZalleNoApp>().weatherApi(), zone, 48.21, 16.37).load()
    }

    @Test
    fun showsTheLatestReadingAndTheRestOfTodaysHighAndLow() {
        // The entries are out of time order; the results match what sorting by time gives.
        serve(
            Triple(now + 2_400_000L, 14.0, "rain"),
            Triple(now - 7_200_000L, 5.0, "fog"),
            Triple(now - 1_200_000L, 10.4, "partlycloudy_day"),
            Triple(now + 6_000_000L, 11.0, null),
        )
        // The reading 20 minutes ago is the latest one not after now, so it gives the current
        // temperature and condition.
        val weather = load(noonZone())!!
        assertEquals(10.4, weather.temperatureC, 0.0)
        // The symbol partlycloudy_day maps to PARTLY_CLOUDY.
        assertEquals(Condition.PARTLY_CLOUDY, weather.condition)
        // The earlier 5.0 is left out: only readings from the latest one on count.
        assertEquals(14.0, weather.highC!!, 0.0)
        // The high and low come from 10.4, 14.0 and 11.0, the readings from the current one
        // onwards.
        assertEquals(10.4, weather.lowC!!, 0.0)
    }

    @Test
    fun withOnlyFutureReadingsTheNearestOneIsShown() {
        // One reading 20 minutes ahead and one 80 minutes ahead, none at or before now.
        serve(
            Triple(now + 1_200_000L, 8.0, "cloudy"),
            Triple(now + 4_800_000L, 12.5, "clearsky_day"),
        )
        val weather = load(noonZone())!!
        // No reading lies before now, so the first one ahead stands in for the current weather,
        // and both readings count for today's high and low.
        assertEquals(8.0, weather.temperatureC, 0.0)
        assertEquals(Condition.CLOUDY, weather.condition)
        assertEquals(12.5, weather.highC!!, 0.0)
        assertEquals(8.0, weather.lowC!!, 0.0)
    }

    @Test
    fun readingsWithoutATemperatureGiveNoWeather() {
        // The only reading has a symbol but an empty details object, so the load gives null.
        serve(Triple(now - 600_000L, null, "clearsky_day"))
        assertNull(load(noonZone()))
    }
}
