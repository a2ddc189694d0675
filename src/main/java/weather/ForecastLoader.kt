/*
 * Fetches the forecast for fixed coordinates and reduces it to a current reading with today's high
 * and low. load holds the service's mutex only while fetching, then parses the JSON text against
 * the current clock. A null fetch, or any exception thrown while parsing, yields null.
 * parseForecast turns timeseries elements into TemperatureEntry values through parseEntry, sorts
 * them by time, and picks the entry for now plus the later entries on today's local date.
 */
package weather

import app.zalleno.data.weather.WeatherApi
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import java.util.TimeZone

class ForecastLoader(
    private val weatherService: WeatherApi,
    private val timeZone: TimeZone,
    private val latitude: Double,
    private val longitude: Double,
) {
    /**
     * The lock belongs to the service, so fetches through any other holder of that same service
     * instance are serialized with these.
     */
    private val mutex = weatherService.mutex

    suspend fun load(): WeatherNow? {
        val raw = mutex.withLock {
            weatherService.fetchForecast(latitude, longitude)
        } ?: return null
        val now = System.currentTimeMillis()
        // The hard casts in parseForecast throw when root, properties or timeseries are not the
        // expected JSON shapes, and the catch turns that into null.
        try {
            return parseForecast(raw, now)
        } catch (ignored: Throwable) {
            return null
        }
    }

    private fun parseForecast(raw: String, now: Long): WeatherNow? {
        val root = DateTimeUtils.deferredValue.decodeFromString<JsonElement>(raw) as JsonObject
        val timeseries = (root["properties"] as JsonObject)["timeseries"] as JsonArray

        // Malformed elements are dropped one by one, so a single bad entry doesn't void the
        // forecast.
        val entries = timeseries.mapNotNull { element ->
            parseEntry(element as? JsonObject)
        }.sortedBy { entry -> entry.time }
        if (entries.isEmpty()) return null
        // Uses the latest entry at or before now. If every entry lies after now, it falls back to
        // the first entry, which is the nearest one.
        val nearestTime = entries.lastOrNull { entry -> entry.time <= now } ?: entries.first()
        val localDay = DateTimeUtils.toDateInt(now, timeZone)
        // For example, if the nearest entry is 14:00 and only 14:00 and 15:00 remain today, the
        // high and low come from those two; with one entry left, both become null.
        val todaysEntries = entries
            .filter { entry ->
                entry.time >= nearestTime.time &&
                    DateTimeUtils.toDateInt(entry.time, timeZone) == localDay
            }.takeIf { it.size >= 2 }
        val symbol = nearestTime.symbol
        return WeatherNow(
            nearestTime.temp,
            symbol,
            ConditionMapper.parseCondition(symbol),
            ConditionMapper.isNightSymbol(symbol),
            todaysEntries?.maxOf { entry -> entry.temp },
            todaysEntries?.minOf { entry -> entry.temp },
        )
    }

    private fun parseEntry(x: JsonObject?): TemperatureEntry? {
        val entry = x ?: return null
        // An entry without a parseable timestamp is skipped.
        val time = (entry["time"] as? JsonPrimitive)?.contentOrNull ?: return null
        val value = DateTimeUtils.parseIsoTimestamp(time) ?: return null
        val data = entry["data"] as? JsonObject ?: return null
        val temperature = DateTimeUtils.getNestedObject(data, "instant", "details") ?: return null
        // A value that isn't numeric, or is NaN or infinite, drops the whole entry.
        val temp = (temperature["air_temperature"] as? JsonPrimitive)?.content
            ?.toDoubleOrNull()
            ?.takeIf { it.isFinite() } ?: return null

        // The symbol is taken from the shortest period that has one; an entry without any keeps a null symbol.
        val symbol = listOf("next_1_hours", "next_6_hours", "next_12_hours")
            .firstNotNullOfOrNull { key ->
                val forecast = DateTimeUtils.getNestedObject(data, key, "summary")
                (forecast?.get("symbol_code") as? JsonPrimitive)
                    ?.contentOrNull
                    ?.takeIf { symbolCode -> symbolCode.isNotBlank() }
            }

        return TemperatureEntry(temp, value, symbol)
    }
}
