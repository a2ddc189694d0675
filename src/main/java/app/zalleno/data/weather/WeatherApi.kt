/*
 * Fetches forecast JSON over OkHttp and keeps only the last good reply in memory: one URL, its
 * body and the elapsed-realtime moment it was stored. A call builds the URL from host() and the
 * rounded coordinates, then returns the stored body when the URL matches and the entry is younger
 * than the limit. Otherwise it runs a blocking request on the IO dispatcher and replaces the
 * single entry on success. A failed request returns null and leaves the previous entry in place.
 * The host is read at every call, so the system property can change between calls.
 */
package app.zalleno.data.weather

import android.content.Context
import android.os.SystemClock
import java.io.IOException
import java.net.URI
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Client of the weather service: the locationforecast 2.0 "compact" JSON for a place, which
 * weather.ForecastLoader parses. Replies are kept for ten minutes per place; callers hold [mutex]
 * around [fetchForecast], which guards that memory.
 */
class WeatherApi(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val http: OkHttpClient,
) {
    /**
     * fetchForecast never locks this itself; the three cache fields are plain vars, so only
     * callers that share the lock keep them consistent.
     */
    val mutex = Mutex()

    /**
     * A one-entry cache: a request for another place overwrites it, so alternating between two
     * places fetches every time.
     */
    private var cachedUrl: String? = null
    private var cachedBody: String? = null
    /**
     * This is in elapsedRealtime, which is monotonic, so changing the wall clock neither stretches
     * nor cuts the cache age.
     */
    private var cachedAt = 0L

    /** The forecast JSON for the place, or null when the service can't be reached or refuses. */
    suspend fun fetchForecast(latitude: Double, longitude: Double): String? {
        // The service takes at most four decimals; more would only defeat caching.
        val url = String.format(Locale.US, "%s%s?lat=%.4f&lon=%.4f", host(), FORECAST_PATH, latitude, longitude)
        // Copied to a local so the null check lets the value be returned as a non-null String.
        val cached = cachedBody
        // Example: stored at 1_000_000 ms; a call at 1_500_000 is 500_000 old, under 600_000, so
        // it is served from memory; a call at 1_700_000 fetches again.
        if (cached != null && url == cachedUrl && SystemClock.elapsedRealtime() - cachedAt < CACHE_MILLIS) {
            return cached
        }
        // execute() blocks, so it runs on the IO dispatcher, and the caller resumes in its own
        // context with the result.
        val body = withContext(Dispatchers.IO) {
            try {
                // use() closes the response in every case; a non-2xx status or a missing body
                // gives null.
                http.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (response.isSuccessful) response.body?.string() else null
                }
            } catch (e: IOException) {
                // Only IOException maps to null; any other exception reaches the caller.
                null
            }
        } ?: return null
        // The cache changes only after a successful body arrives, so a failed call never replaces
        // the stored entry.
        cachedUrl = url
        cachedBody = body
        // The age counts from when the reply arrived, not from when it was requested.
        cachedAt = SystemClock.elapsedRealtime()
        return body
    }

    companion object {
        const val FORECAST_PATH = "/weatherapi/locationforecast/2.0/compact"

        /**
         * https://weather.example; the system property zalleno.weather points it at a stand-in
         * server of this machine (only a localhost or 127.0.0.1 address is taken).
         */
        fun host(): String {
            // Trailing slashes are dropped, so adding FORECAST_PATH doesn't produce a double
            // slash.
            val local = System.getProperty("zalleno.weather")?.trimEnd('/')
            // URI.create throws on a malformed string; getOrNull turns that into null, which falls
            // back to the default host. A value without a scheme, such as "localhost:8080", parses
            // with a null host and also falls back.
            val name = local?.let { runCatching { URI.create(it).host }.getOrNull() }
            return if (name == "localhost" || name == "127.0.0.1") local!! else "https://weather.example"
        }

        /**
         * Ten minutes, that is 600_000 ms.
         */
        private const val CACHE_MILLIS = 10 * 60_000L
    }
}
