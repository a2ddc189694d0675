/*
 * Fetches the update server's version.json through UpdateManager's client, saves the fetch time
 * and raw JSON in settings, then publishes a newer build that this device can run to infoState.
 * The result is Failed, UpdateNotFound or Available. IOExceptions and JSON that cannot be parsed
 * both end as Failed.
 */
package app.update

import android.os.Build
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import app.prefs.DataStoreKt

class UpdateCheckJob(
    private val manager: UpdateManager,
) {
    suspend operator fun invoke(): AnalyticsBatch {
        val body = try {
            val request = Request.Builder()
                .url("https://downloads.example/download/version.json")
                .header("Cache-Control", "no-cache")
                .build()
            manager.http.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                // A missing body becomes an empty string, which parseInfo cannot decode, so the
                // check fails.
                response.body?.string().orEmpty()
            }
        } catch (e: IOException) {
            return Failed(e.message ?: e.javaClass.simpleName)
        }

        return try {
            val info = manager.parseInfo(body) ?: return Failed("version.json")
            val settings = manager.settings
            val now = System.currentTimeMillis()
            withContext(Dispatchers.IO) {
                // The time and the JSON are stored whether or not the build below is offered.
                settings.lastUpdateCheckTimeSetting.setNow(now)
                settings.lastUpdateJsonCacheSetting.setNow(body)
            }
            manager.checked = true
            // Only newer builds than this one (84) that the device can run are offered.
            val available = info.takeIf {
                it.versionCode > 84 && Build.VERSION.SDK_INT >= it.minSdk
            }
            // Publishing null clears any update that was offered earlier.
            manager.infoState.value = available
            if (available == null) UpdateNotFound else Available(available)
        } catch (e: IOException) {
            Failed(e.message ?: e.javaClass.simpleName)
        }
    }
}
