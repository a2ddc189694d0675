/*
 * Wraps an OkHttp client for the JSON RPC calls of the account backend, and keeps the device's
 * account state in the "license" preferences. Every call goes through callRpc on the IO
 * dispatcher; ping, reportCrash and callIpmRpc first add the device id, the IPM token or the
 * client description to the parameters. The client description lives in the companion and is
 * rebuilt by each new Store's init, so putClientInfo adds whatever the latest instance built, or
 * an empty object before any Store exists. Token and IPM state are read from the preferences on
 * every access, never cached.
 */
package app.backend

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.provider.Settings
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The app's client of the account backend. Each call is an RPC: a JSON object POSTed to
 * `<backend>/rest/v1/rpc/<name>`, answered by a JSON object that carries an `error` code when the
 * call was refused. A reply other than 2xx is thrown as an IOException("HTTP <code> ...").
 *
 * The backend address is `https://media-storage.example`; the system property `zalleno.backend`
 * may point it at this machine (a loopback URL) for runs and tests, and at nothing else.
 */
open class Store(context: Context, private val http: OkHttpClient) {
    /**
     * Falls back to the given context when applicationContext is null, so the Store works with
     * either.
     */
    @JvmField
    val appContext: Context = context.applicationContext ?: context

    /** Account state: token, username, trial_end, licence expiry, flags, device_uid. */
    @JvmField
    val prefs: SharedPreferences = appContext.getSharedPreferences("license", Context.MODE_PRIVATE)

    /** "aid:" + ANDROID_ID, or a random "uid:" id kept in the prefs when there is no usable one. */
    val deviceId: String = run {
        // Runs once per Store. A null or blank ANDROID_ID, or the one excluded value, falls back
        // to the stored uid; only the first run without one creates a random uid and saves it, so
        // later runs reuse the same id.
        val androidId = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
        if (androidId == null || androidId.isBlank() || androidId == "9774d56d682e549c") {
            prefs.getString("device_uid", null) ?: ("uid:" + UUID.randomUUID()).also {
                // apply writes in the background; the new id is returned at once either way, and a
                // Store built before the write lands reads the same saved value.
                prefs.edit().putString("device_uid", it).apply()
            }
        } else {
            "aid:$androidId"
        }
    }

    /**
     * A missing package entry or a null versionName leaves an empty string, so the JSON never
     * carries null for the version.
     */
    private val appVersion: String = runCatching {
        appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName
    }.getOrNull() ?: ""

    /**
     * init runs after the properties declared above it, so appVersion is already set; each new
     * Store overwrites the shared clientInfo.
     */
    init {
        clientInfo = buildJsonObject {
            put("app", appContext.packageName)
            put("app_version", appVersion)
            put("platform", "android")
            put("os_version", Build.VERSION.RELEASE ?: "")
        }
    }

    /** The player session token; null when signed out. */
    @get:JvmName("tokenValue")
    val token: String? get() = prefs.getString("token", null)
    /**
     * getToken, isLoggedIn() and isSignedIn() give method syntax for the same values; the JvmName
     * on the property getters keeps their JVM names from clashing with these functions.
     */
    fun getToken(): String? = token

    @get:JvmName("loggedIn")
    val isLoggedIn: Boolean get() = token != null
    fun isLoggedIn(): Boolean = isLoggedIn
    fun isSignedIn(): Boolean = isLoggedIn

    /** The device is managed by a hotel (IPM) property. */
    val isIpmMode: Boolean get() = prefs.getString("ipm_token", null) != null

    /** Signed in with a player account and not managed by a hotel. */
    @get:JvmName("playerSession")
    val isPlayerSession: Boolean get() = isLoggedIn && !isIpmMode
    fun isPlayerSession(): Boolean = isPlayerSession

    private val baseUrl: String
        get() {
            // Read on every access, so a changed property takes effect on the next call; trailing
            // slashes are removed so the path join adds exactly one.
            val override = System.getProperty("zalleno.backend")?.trimEnd('/')
            val host = override?.let { Uri.parse(it).host }
            return if (host == "localhost" || host == "127.0.0.1") override else DEFAULT_BACKEND
        }

    /** Calls [name] with [params]; the reply object, or null when the reply is not an object. */
    suspend fun callRpc(name: String, params: JsonObject): JsonObject? = withContext(Dispatchers.IO) {
        // The request body is the parameters' JSON text, sent with the utf-8 JSON media type.
        val request = Request.Builder()
            .url("$baseUrl/rest/v1/rpc/$name")
            .post(params.toString().toRequestBody(JSON))
            .build()
        // execute blocks, which here occupies a Dispatchers.IO thread, not the caller's; use
        // closes the response on every path, including the throw for a non-2xx code, while network
        // failures propagate as IOException.
        http.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} ${response.message}")
            // A missing body reads as empty text; empty text, invalid JSON, or a JSON array or
            // plain value then gives null rather than an exception.
            val text = response.body?.string().orEmpty()
            runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull()
        }
    }

    /** Calls a hotel RPC with the device's IPM token; null when the device is not in IPM mode. */
    suspend fun callIpmRpc(name: String, build: (JsonObjectBuilder) -> Any?): JsonElement? {
        val ipmToken = prefs.getString("ipm_token", null) ?: return null
        // Later puts replace earlier ones: keys set by build can replace p_token, and p_client,
        // put last, is always the client description.
        return callRpc(name, buildJsonObject {
            put("p_token", ipmToken)
            build(this)
            putClientInfo(this)
        })
    }

    /**
     * Every Build field that may be null becomes an empty string, so the object never carries a
     * null value.
     */
    fun buildDeviceInfo(): JsonObject = buildJsonObject {
        put("device_id", deviceId)
        put("manufacturer", Build.MANUFACTURER ?: "")
        put("model", Build.MODEL ?: "")
        put("os_version", Build.VERSION.RELEASE ?: "")
        put("app_version", appVersion)
    }

    /** Install and daily ping (Pinger). */
    suspend fun ping(params: JsonObject): JsonObject? =
        callRpc("app_ping_v2", buildJsonObject {
            // The caller's keys are copied first, so p_device and p_client, put after them, win
            // over any key of the same name.
            params.forEach { (key, value) -> put(key, value) }
            put("p_device", deviceId)
            putClientInfo(this)
        })

    /** Uploads crash reports (CrashReporter). */
    suspend fun reportCrash(common: JsonObject, reports: JsonArray): JsonObject? =
        callRpc("app_crash_v2", buildJsonObject {
            // Same order as ping: p_device and p_client are put last and win over any same-named
            // key in common or reports.
            put("p_common", common)
            put("p_reports", reports)
            put("p_device", deviceId)
            putClientInfo(this)
        })

    companion object {
        const val DEFAULT_BACKEND = "https://media-storage.example"
        // The media type of every request body.
        private val JSON = "application/json; charset=utf-8".toMediaType()

        // Volatile so any thread calling putClientInfo sees the object the latest init stored; it
        // stays empty until a Store is created.
        @Volatile
        private var clientInfo: JsonObject = JsonObject(emptyMap())

        /** Adds the app's name, version and platform to an RPC's parameters. */
        @JvmStatic
        fun putClientInfo(builder: JsonObjectBuilder) {
            builder.put("p_client", clientInfo)
        }
    }
}
