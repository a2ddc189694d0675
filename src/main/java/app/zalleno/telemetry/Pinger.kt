/*
 * Sends at most one device ping per 24 hours, keeping the time of the last recorded ping and a
 * first-ping flag in the private "app_ping" preferences. ping reads both values, returns early
 * inside the window, builds the device parameters with a first_open flag, sends them, and saves
 * the new time only after an answer without an error or with one of the known errors.
 */
package app.zalleno.telemetry

import android.content.Context
import app.zalleno.ZalleNoApp
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.util.Locale
import java.util.concurrent.CancellationException

object Pinger {
    private val acceptedErrors = setOf("APP_TAMPERED", "UPDATE_REQUIRED", "INVALID_PING", "TOO_MANY_ATTEMPTS")

    /**
     * An app that was never updated has equal install and update times; any exception counts as
     * not fresh.
     */
    private fun isFreshInstall(app: ZalleNoApp): Boolean = runCatching {
        @Suppress("DEPRECATION")
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        info.firstInstallTime == info.lastUpdateTime
    }.getOrDefault(false)

    private fun buildPingParams(app: ZalleNoApp, firstOpen: Boolean): JsonObject = buildJsonObject {
        val device = app.store.buildDeviceInfo()
        for (key in listOf("manufacturer", "model", "os_version", "app_version")) {
            device[key]?.let { put(key, it) }
        }
        put("locale", Locale.getDefault().toLanguageTag())
        put("mode", if (app.store.isIpmMode) "ipm" else if (app.store.isLoggedIn) "player" else "none")
        put("first_open", firstOpen)
    }

    suspend fun ping(app: ZalleNoApp) {
        runCatching {
            val prefs = app.getSharedPreferences("app_ping", Context.MODE_PRIVATE)
            val now = System.currentTimeMillis()
            // It defaults to 0 before any ping; if the clock moved back, now minus lastPing is
            // negative and falls outside the window, so a ping is sent.
            val lastPing = prefs.getLong("last_ping_ms", 0L)
            val firstDone = prefs.getBoolean("first_done", false)

            // Already pinged within the last 24 hours after the first ping: nothing to do.
            if (firstDone && now - lastPing in 0L..<86_400_000L) return
            // first_open is true only until the first ping is recorded, and only on an install
            // that was never updated.
            val firstOpen = !firstDone && isFreshInstall(app)

            // A null response saves nothing, so the next call tries again.
            val response = app.store.ping(buildPingParams(app, firstOpen)) ?: return
            // The ping is recorded unless the server answered with an error outside the known set.
            val error = response["error"]?.jsonPrimitive?.contentOrNull
            if (error != null && error !in acceptedErrors) return

            prefs.edit()
                .putLong("last_ping_ms", now)
                .putBoolean("first_done", true)
                .apply()
        }.onFailure { if (it is CancellationException) throw it else it.toString() }
    }
}
