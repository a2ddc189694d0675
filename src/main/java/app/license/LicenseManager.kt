/*
 * Talks to the backend through Store.callRpc and keeps the account in prefs. Sign-in, the trial
 * and TV polling store a session through saveSession. checkLicense turns that session into an
 * expiry and features, mirrors the features into FeatureFlags, fires the version callbacks and
 * applies the mode. Every RPC carries the device id and client info, and an IOException or null
 * reply counts as an unreachable server. errorCode runs on replies and sets update_required when
 * the backend asks for an update.
 */
package app.license

import android.content.Context
import android.os.SystemClock
import app.backend.Store
import app.zalleno.telemetry.TelemetryReporter
import app.zalleno.R
import java.io.IOException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import license.LicenseResult
import license.RestartRequired
import okhttp3.OkHttpClient
import kotlinx.coroutines.launch

/**
 * The account and licence: password sign-in, the trial, the TV (QR) sign-in and the licence check,
 * all answered by the backend. Without a licence the backend grants, nothing here reports one.
 */
class LicenseManager(app: Context, http: OkHttpClient) : Store(app, http) {

    /** Set while the refresh overlay handles a mode change; the overlay clears it. */
    @Volatile
    var isRefreshing = false

    /** Runs the sign-out wipe (set by the app). */
    var onSignedOut: (() -> Any?)? = null

    /** Told when the device enters, stays in or leaves hotel mode. */
    var onModeChange: ((ApiResult) -> Unit)? = null

    /** Told the account's PIN version after each licence check. */
    var onPinVersion: ((Long) -> Unit)? = null

    /** Told when the account's playlists version changes. */
    var onPlaylistsVersion: ((Long) -> Unit)? = null

    /**
     * The usage reports (set by the reporter itself once it runs): each licence check carries its
     * status report and hands it the answer, so the check doubles as the reports' heartbeat.
     */
    @Volatile
    var statusReporter: TelemetryReporter? = null

    init {
        // Seeding from stored features keeps the flags across restarts before the first check
        // answers.
        FeatureFlags.update(prefs.getStringSet("features", null) ?: emptySet())
    }

    /** The portal playlists version of the last licence check. */
    val playlistsVersion: Long get() = prefs.getLong("playlists_version", 0L)

    fun getUsername(): String? = prefs.getString("username", null)

    /** A trial was granted and its end has passed. */
    fun isTrialExpired(): Boolean {
        val end = prefs.getLong("trial_end", 0L)
        // trial_end 0 means no trial was granted; an end equal to now already counts as expired.
        return end > 0L && System.currentTimeMillis() >= end
    }

    /** Whether the licence is a running trial, read once: the rail's "want more" hint follows it. */
    val actions: Lazy<kotlinx.coroutines.flow.StateFlow<Boolean>> = lazy {
        val end = prefs.getLong("trial_end", 0L)
        kotlinx.coroutines.flow.MutableStateFlow(end > System.currentTimeMillis())
    }

    /** [session.Restricted] while no unexpired licence is held, else [Valid]. */
    fun currentState(): Any = if (prefs.getLong("expires", 0L) > System.currentTimeMillis()) Valid else session.Restricted

    /**
     * Checks the licence again for [activity], whose playback waited for it: a licence that is
     * refused starts the app anew from its launcher screen, whose licence check then keeps it on
     * the sign-in screen with the reason.
     */
    fun load(activity: android.app.Activity) {
        kotlinx.coroutines.MainScope().launch {
            // With lenient true a refusal gives Failed, never RestartRequired. An unreachable
            // server still yields Granted while a licence is held, so only a real refusal restarts
            // the app.
            val result = checkLicense(true)
            if (result is Failed) {
                // If the package has no launcher intent, nothing happens.
                val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return@launch
                // NEW_TASK together with CLEAR_TASK drops the current task, so Back can't return
                // to the waiting activity.
                activity.startActivity(
                    intent.putExtra("reason", result.message)
                        .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK),
                )
            }
        }
    }

    /** A signed-in account can have its PIN reset (the settings' PIN prompt offers it then). */
    fun isEnabled(): Boolean = isLoggedIn

    /** The backend asked for a newer app version. */
    fun isUpdateRequired(): Boolean = prefs.getBoolean("update_required", false)

    /**
     * The value is written by each successful licence check and is false until then.
     */
    fun isDeveloperMode(): Boolean = prefs.getBoolean("developer", false)

    /** Checks the licence again (the settings' config reset). */
    suspend fun refresh(): LicenseResult = checkLicense(false)

    /** Hotel TVs start with the app unless the user chose otherwise. */
    fun isStartOnBootDefault(): Boolean = isIpmMode

    /**
     * Without a message the code itself is shown: {"error":"LICENSE_EXPIRED"} gives
     * "LICENSE_EXPIRED".
     */
    private fun message(reply: JsonObject, code: String): String =
        reply["message"]?.jsonPrimitive?.contentOrNull ?: code

    private fun errorCode(reply: JsonObject): String? {
        val code = reply["error"]?.jsonPrimitive?.contentOrNull ?: return null
        // Only saveSession clears this flag again.
        if (code == "UPDATE_REQUIRED") prefs.edit().putBoolean("update_required", true).apply()
        return code
    }

    private fun unreachable(): String = appContext.getString(R.string.license_signin_error_server)

    private fun saveSession(reply: JsonObject, username: String?) {
        // A reply without a token leaves the stored session untouched. The username falls back to
        // the given one; a null there removes the stored name, since putString with null acts as
        // remove.
        val token = reply["token"]?.jsonPrimitive?.contentOrNull ?: return
        prefs.edit()
            .putString("token", token)
            .putString("username", reply["username"]?.jsonPrimitive?.contentOrNull ?: username)
            .putBoolean("update_required", false)
            .apply()
    }

    /** Password sign-in: Valid once a session is held (its licence is checked next), else Failed. */
    suspend fun signIn(username: String, password: String): LicenseResult {
        // Only IOException is caught; a null reply is treated the same as an unreachable server.
        val reply = try {
            callRpc("player_login_v2", buildJsonObject {
                put("p_username", username)
                put("p_password", password)
                put("p_device", deviceId)
                putClientInfo(this)
            })
        } catch (e: IOException) {
            return Failed(unreachable())
        } ?: return Failed(unreachable())
        // Backend errors are checked before the token, so their message reaches the user.
        errorCode(reply)?.let { return Failed(message(reply, it)) }
        // A reply with neither an error nor a token still counts as the server being unreachable.
        if (reply["token"] == null) return Failed(unreachable())
        saveSession(reply, username)
        return Valid
    }

    /** Asks the backend for this device's trial: Valid once it is granted, else Failed. */
    suspend fun startTrial(): LicenseResult {
        val reply = try {
            callRpc("player_trial_v2", buildJsonObject {
                put("p_device", deviceId)
                putClientInfo(this)
            })
        } catch (e: IOException) {
            return Failed(unreachable())
        } ?: return Failed(unreachable())
        errorCode(reply)?.let { return Failed(message(reply, it)) }
        val end = reply["trial_end"]?.jsonPrimitive?.longOrNull
        // Both the token and a numeric trial_end are needed; without either, nothing is stored.
        if (reply["token"] == null || end == null) return Failed(unreachable())
        saveSession(reply, null)
        prefs.edit().putLong("trial_end", end).apply()
        return Valid
    }

    /**
     * Checks the session's licence with the backend. A server that can't be reached keeps a
     * licence the backend granted before until its stored end. When [lenient] is false, a refusal
     * of a licence that was held gives RestartRequired, so the app goes back to the sign-in screen.
     */
    suspend fun checkLicense(lenient: Boolean): LicenseResult {
        // Without a session token the check fails at once, with no network call.
        val token = token ?: return Failed(appContext.getString(R.string.session_ended))
        // The held expiry is read before the call and is 0 when no licence was ever granted.
        val held = prefs.getLong("expires", 0L)
        val reporter = statusReporter
        // A report that can't be built leaves the check as it is.
        val report = reporter?.let { runCatching { it.buildReport() }.getOrNull() }
        val reply = try {
            callRpc("player_license_v2", buildJsonObject {
                put("p_token", token)
                put("p_device", deviceId)
                report?.let { put("p_report", it) }
                putClientInfo(this)
            })
        } catch (e: IOException) {
            null
        }
        if (reply == null) {
            // Offline, a future expiry keeps the licence. A licence stored with no end, as
            // Long.MAX_VALUE, is therefore Granted for as long as the server can't be reached.
            return if (held > System.currentTimeMillis()) Granted(held) else Failed(unreachable())
        }
        if (reporter != null && report != null) {
            // The answer sets the next report's time and what the buffer may drop.
            runCatching { reporter.processSyncResponse(report, reply) }
            // A report too large for the backend says nothing of the licence: the one held
            // stays, and the reporter sends a smaller report.
            if (reply["error"]?.jsonPrimitive?.contentOrNull == "REPORT_TOO_LARGE") {
                return if (held > System.currentTimeMillis()) Granted(held) else Failed(unreachable())
            }
        }
        // Any error wipes the token, expires and features, so later checks fail at the token step
        // until the next sign-in.
        errorCode(reply)?.let { code ->
            prefs.edit().remove("expires").remove("token").remove("features").apply()
            FeatureFlags.update(emptySet())
            val text = message(reply, code)
            // A refusal is RestartRequired only when lenient is false and a licence was held. A
            // first check after install has held = 0 and gives Failed.
            return if (!lenient && held != 0L) RestartRequired(text) else Failed(text)
        }
        // A missing expires_at is stored as Long.MAX_VALUE and returns Valid.
        val expires = reply["expires_at"]?.jsonPrimitive?.longOrNull
        // Features that are missing or not an array give an empty set, and null entries are
        // skipped.
        val features = (reply["features"] as? JsonArray)?.mapNotNull { it.jsonPrimitive.contentOrNull }?.toSet() ?: emptySet()
        val lastPlaylists = playlistsVersion
        // A missing version keeps the last one, so the playlists callback doesn't fire.
        val playlists = reply["playlists_version"]?.jsonPrimitive?.longOrNull ?: lastPlaylists
        prefs.edit()
            .putLong("expires", expires ?: Long.MAX_VALUE)
            .putStringSet("features", features)
            .putLong("playlists_version", playlists)
            .putBoolean("developer", reply["developer"]?.jsonPrimitive?.booleanOrNull ?: false)
            .apply()
        FeatureFlags.update(features)
        // The callback fires only on a change, after the prefs edit, so playlistsVersion already
        // returns the new value inside it.
        if (playlists != lastPlaylists) onPlaylistsVersion?.invoke(playlists)
        // The PIN callback fires on every check whose reply carries pin_version.
        reply["pin_version"]?.jsonPrimitive?.longOrNull?.let { onPinVersion?.invoke(it) }
        applyMode(reply)
        return when {
            expires == null -> Valid
            // An expiry at or before now is still stored but returns Failed, and currentState then
            // reports Restricted.
            expires <= System.currentTimeMillis() -> Failed(message(reply, "LICENSE_EXPIRED"))
            else -> Granted(expires)
        }
    }

    /** Asks for a TV sign-in code for this device. */
    suspend fun startTvLogin(): TvLoginStart {
        val reply = try {
            callRpc("tv_login_start_v2", buildJsonObject {
                put("p_device", deviceId)
                putClientInfo(this)
            })
        } catch (e: IOException) {
            // Network failures give RecordContinuation with no code; backend errors also pass
            // their code.
            return RecordContinuation(unreachable(), null)
        } ?: return RecordContinuation(unreachable(), null)
        errorCode(reply)?.let { return RecordContinuation(message(reply, it), it) }
        val code = reply["code"]?.jsonPrimitive?.contentOrNull
        val url = reply["qr_url"]?.jsonPrimitive?.contentOrNull
        if (code == null || url == null) return RecordContinuation(unreachable(), null)
        // Defaults are 3000 ms between polls and 600 s of life. The deadline uses elapsedRealtime,
        // so 600 s becomes 600,000 ms from now and is immune to clock changes.
        val interval = reply["poll_interval_ms"]?.jsonPrimitive?.longOrNull ?: 3000L
        val expiresIn = reply["expires_in"]?.jsonPrimitive?.longOrNull ?: 600L
        return GuideState(ChannelSelector(code, url, SystemClock.elapsedRealtime() + expiresIn * 1000L, interval))
    }

    /** Polls a TV sign-in code; an approval stores the session it brings. */
    suspend fun pollTvLogin(lockout: ChannelSelector): TvLoginPoll {
        val reply = try {
            callRpc("tv_login_poll_v2", buildJsonObject {
                put("p_code", lockout.code)
                put("p_device", deviceId)
                putClientInfo(this)
            })
        } catch (e: IOException) {
            // A network failure gives HeaderRow, the same as an approval without a token.
            return HeaderRow
        } ?: return HeaderRow
        // A CODE_EXPIRED error means the same as the "expired" status: ListRow.
        errorCode(reply)?.let { code ->
            return if (code == "CODE_EXPIRED") ListRow else IpmRepository(message(reply, code), code)
        }
        // "pending" without an interval keeps the code's current interval, and any unknown status
        // gives AnalyticsSpan.
        return when (reply["status"]?.jsonPrimitive?.contentOrNull) {
            "pending" -> Pending(reply["poll_interval_ms"]?.jsonPrimitive?.longOrNull ?: lockout.pollInterval)
            "approved" -> {
                if (reply["token"] == null) return HeaderRow
                // The session is stored but its licence is not checked here; checkLicense does
                // that next.
                saveSession(reply, null)
                ItemGroup(true)
            }
            "denied" -> ItemGroup(false)
            "expired" -> ListRow
            else -> AnalyticsSpan
        }
    }

    /**
     * After a refusal named [reason], asks the backend whether the device is now managed by a
     * hotel, and applies the answer.
     */
    suspend fun maybeSyncIpm(reason: String) {
        val reply = try {
            callRpc("device_mode_v2", buildJsonObject {
                put("p_device", deviceId)
                // The token is sent only while a session is held.
                token?.let { put("p_token", it) }
                put("p_reason", reason)
                putClientInfo(this)
            })
        } catch (e: IOException) {
            null
        } ?: return
        // An error reply is ignored, so the mode stays as it was.
        if (errorCode(reply) == null) applyMode(reply)
    }

    private fun applyMode(reply: JsonObject) {
        // A reply without a mode changes nothing.
        val mode = reply["mode"]?.jsonPrimitive?.contentOrNull ?: return
        val wasIpm = isIpmMode
        val change = if (mode == "ipm") {
            // An "ipm" reply without ipm_token changes nothing and fires no callback.
            val ipmToken = reply["ipm_token"]?.jsonPrimitive?.contentOrNull ?: return
            prefs.edit().putString("ipm_token", ipmToken).apply()
            // ClassList means the device stays in hotel mode with a renewed token;
            // DumpActionTimingKt means it is entering hotel mode.
            if (wasIpm) ClassList else DumpActionTimingKt
        } else {
            // A non-hotel mode while not in hotel mode is no change, so no callback fires.
            if (!wasIpm) return
            prefs.edit().remove("ipm_token").apply()
            OnRailMode
        }
        // The flag is raised before the callback runs; with no callback set, it is cleared at
        // once.
        isRefreshing = true
        // invoke returns Unit, which is never null, so run executes only when onModeChange itself
        // is null.
        onModeChange?.invoke(change) ?: run { isRefreshing = false }
    }

    /** Ends the session and wipes the account's data. */
    fun logout() {
        // trial_end, ipm_token, developer and update_required survive sign-out, so an expired
        // trial stays expired.
        prefs.edit()
            .remove("token")
            .remove("username")
            .remove("expires")
            .remove("features")
            .remove("playlists_version")
            .apply()
        FeatureFlags.update(emptySet())
        // The wipe runs after the session keys and flags are cleared.
        onSignedOut?.invoke()
    }

    /**
     * addAppParams gives Java a static entry to the shared client parameters.
     */
    companion object {
        /** The client parameters every account RPC carries. */
        @JvmStatic
        fun addAppParams(builder: JsonObjectBuilder) = putClientInfo(builder)
    }
}
