/*
 * Keeps a local PIN version in the "device_pin" preferences and reconciles it with the server
 * through two RPCs. setPin stores a local change as an encrypted "pending" entry, which
 * pushPendingPin uploads. syncVersion downloads the server's PIN only when nothing is pending and
 * the version differs. One Mutex serializes syncVersion, fetchPinState and the push launched by
 * setPin, so those paths never interleave. A pending entry is removed only if it still equals the
 * value that was sent, so a newer setPin made during an upload is kept.
 */
package app.devicepin

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.content.edit
import app.zalleno.ZalleNoApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import app.license.LicenseManager
import app.zalleno.retry.PinManager
import app.prefs.SettingsStore
import security.AesStringEncryptor
import java.io.IOException

/**
 * Keeps the device PIN in sync with the server.
 */
class DevicePinManager(val app: ZalleNoApp) {
    @JvmField
    val prefs = app.getSharedPreferences("device_pin", Context.MODE_PRIVATE)
    /**
     * SupervisorJob keeps one failed background push from cancelling the scope for later pushes.
     */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutex = Mutex()
    private val mainHandler = Handler(Looper.getMainLooper())

    suspend fun syncVersion(version: Long) {
        mutex.withLock {
            if (!app.store.isPlayerSession()) return
            // A pending PIN change is uploaded first.
            if (prefs.contains("pending")) {
                pushPendingPin()
                return
            }
            // Only ask the server when the given pin_version differs from the local one.
            if (version == prefs.getLong("version", 0)) return
            // A version of 0 skips the RPC and just stores 0; for example, local 5 and incoming 0
            // leave the stored version at 0.
            if (version != 0L) {
                val result = try {
                    app.store.getToken()?.let { t ->
                        val p = buildJsonObject {
                            put("p_token", t)
                            LicenseManager.addAppParams(this)
                        }
                        app.store.callRpc("device_get_pin_v2", p)
                    } as JsonObject?
                } catch (e: IOException) {
                    null
                }
                // No token or an IOException ends the sync without touching the stored version, so
                // a later call retries.
                val o = result ?: return
                o["error"]?.let { err ->
                    if (err.jsonPrimitive.contentOrNull == "NOT_ALLOWED")
                        app.store.maybeSyncIpm("device_get_pin_v2 NOT_ALLOWED")
                    return
                }
                // A reply without a numeric pin_version is ignored and the stored version stays as
                // it was.
                val newVersion = o["pin_version"]?.jsonPrimitive?.longOrNull ?: return
                handlePinState(o, newVersion, app.playerRepository)
                return
            }

            prefs.edit { putLong("version", 0) }
        }
    }

    /**
     * Applies a "set" or "cleared" server state to the local PIN hash. Unknown states and invalid
     * PINs return before the version is saved, so the next sync asks again.
     */
    private suspend fun handlePinState(o: JsonObject, newVersion: Long, store: SettingsStore) {
        val hash = store.pinHash.first()
        val pinChanged: Boolean
        when (o["state"]?.jsonPrimitive?.contentOrNull) {
            "set" -> {
                val pin = o["pin"]?.jsonPrimitive?.contentOrNull?.takeIf { PinManager.isValidPin(it) } ?: return
                // A PIN that matches the stored hash needs no local update.
                val matches = hash.isNotEmpty() && withContext(Dispatchers.Default) {
                    PinManager.verifyPin(pin, hash)
                }
                if (!matches) {
                    val newHash = withContext(Dispatchers.Default) {
                        PinManager.hashPin(pin)
                    }
                    store.setParentalPinHash(newHash)
                    app.loadingFlow.value = false
                    PinManager.lazyPinCheck.value.reset()
                }
                pinChanged = !matches
            }
            "cleared" -> {
                if (hash.isNotEmpty()) {
                    store.setParentalPinHash(null)
                    app.loadingFlow.value = false
                }
                pinChanged = hash.isNotEmpty()
            }
            else -> return
        }

        // pinHash is read again here so uploaded_hash records the hash as it is after any update
        // above.
        val editor = prefs.edit().putLong("version", newVersion)
        editor.putString("uploaded_hash", store.pinHash.first()).apply()

        // The home page is invalidated on the main thread only when the PIN really changed, the
        // portal made the change, and an activity is resumed.
        if (pinChanged && o["updated_by"]?.jsonPrimitive?.contentOrNull == "portal" && app.hasResumedActivity()) {
            mainHandler.post { HomePageStore.invalidate() }
        }
    }

    fun clearPending() {
        prefs.edit {
            remove("pending")
            remove("pending_hash")
        }
    }

    suspend fun pushPendingPin(): Boolean {
        // Having nothing pending counts as success. Outside a player session the pending value is
        // kept and false is returned.
        val pendingStr = prefs.getString("pending", null) ?: return true
        val pendingHash = prefs.getString("pending_hash", "")
        if (!app.store.isPlayerSession()) return false
        // "-" marks a PIN removal, which is sent as JSON null. A value that fails to decrypt is
        // dropped and treated as done.
        var pending: String? = if (pendingStr == "-") null else (AesStringEncryptor.decrypt(pendingStr) ?: run {
            clearPending()
            return true
        })

        val d = try {
            app.store.getToken()?.let { t ->
                val p = buildJsonObject {
                    put("p_token", t)
                    LicenseManager.addAppParams(this)
                    put("p_pin", pending?.let { JsonPrimitive(it) } ?: JsonNull)
                }
                app.store.callRpc("device_set_pin_v2", p)
            } as JsonObject?
        } catch (e: IOException) {
            null
        }

        // Without a token, or after an IOException, the pending entry stays so it can be retried.
        if (d == null) return false
        // NOT_ALLOWED and INVALID_PIN are final, so the pending entry is dropped. Any other error
        // keeps it and returns false.
        d["error"]?.jsonPrimitive?.contentOrNull?.let { error ->
            when (error) {
                "NOT_ALLOWED" -> {
                    if (d["error"]?.jsonPrimitive?.contentOrNull == "NOT_ALLOWED")
                        app.store.maybeSyncIpm("device_set_pin_v2 NOT_ALLOWED")
                }
                "INVALID_PIN" -> {
                }
                else -> return false
            }

            return clearPendingIf(pendingStr)
        }

        d["pin_version"]?.jsonPrimitive?.longOrNull?.let { version ->
            prefs.edit {
                putLong("version", version)
                putString("uploaded_hash", pendingHash)
            }
            return clearPendingIf(pendingStr)
        }

        return false
    }

    /**
     * Returns before the upload happens. A null pin is stored as "-", and a missing hash as "".
     */
    fun setPin(pin: String?, pendingHash: String?) {
        if (!app.store.isPlayerSession()) return
        prefs.edit {
            putString(
                "pending",
                if (pin == null) "-"
                else AesStringEncryptor.encrypt(pin)
            )
            putString("pending_hash", pendingHash ?: "")
        }
        // The push runs under the mutex, so it cannot interleave with syncVersion.
        scope.launch {
            mutex.withLock { pushPendingPin() }
        }
    }

    suspend fun fetchPinState(): Boolean {
        mutex.withLock {
            return pushPendingPin()
        }
    }

    /**
     * If setPin replaced the entry during the upload, the stored string differs from pendingStr.
     * The newer entry is then kept and false is returned.
     */
    private fun clearPendingIf(pendingStr: String): Boolean {
        if (prefs.getString("pending", null) != pendingStr) return false
        clearPending()
        return true
    }

    private companion object
}
