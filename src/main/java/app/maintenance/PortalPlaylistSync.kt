/*
 * Keeps the locally stored playlists in step with the account's playlist list, which it fetches
 * from a backend RPC, and records the last applied server version in private shared preferences. A
 * Mutex serializes sync, version clearing, reset and the backfill check, so a version is read,
 * compared and written by one caller at a time. requestSync launches a sync on an IO scope, and
 * awaitReady polls until the backfill condition clears. A sync checks the session and version,
 * calls the RPC and parses each entry into a RemoteSource. It then passes the list to the
 * repository, stores the server's version and bumps revision.
 */
package app.maintenance

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.content.edit
import app.backend.Store
import app.zalleno.ZalleNoApp
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

class PortalPlaylistSync(@JvmField val app: ZalleNoApp) {

    @JvmField val prefs = app.getSharedPreferences("portal_playlists", Context.MODE_PRIVATE)
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val mutex = Mutex()
    @JvmField val handler = Handler(Looper.getMainLooper())

    val repository = PlaylistRepository(app, prefs, 3_000_000_000_000L)

    /**
     * Incremented each time a version is written, so collectors of this flow learn that stored
     * playlists may have changed.
     */
    val revision = MutableStateFlow(0)

    /**
     * Returns false if the timeout passes first. The condition is checked every 100 ms under the
     * mutex, so a running sync finishes before each check, and a stale active playlist id is
     * cleared once waiting ends.
     */
    suspend fun awaitReady(timeoutMs: Long): Boolean {
        return withTimeoutOrNull(timeoutMs) {
            while (mutex.withLock { hasBackfillPlaylists() }) {
                delay(100)
            }
            ensureActivePlaylist()
            true
        } ?: false
    }

    fun requestSync() {
        scope.launch {
            // The store's version is read when the coroutine runs, not when requestSync is called.
            sync(this@PortalPlaylistSync, app.store.playlistsVersion)
        }
    }

    suspend fun ensureActivePlaylist() {
        val activeId = app.playerRepository.activePlaylistId.first()
        // Only positive ids are looked up. If the row no longer exists, the id is reset to -1.
        if (activeId > 0) {
            val existing = app.database.playlistDao().getById(activeId)
            if (existing == null) {
                app.playerRepository.setActivePlaylistId(-1L)
            }
        }
    }

    /** Syncs the account's playlists unless [version] is the one stored. */
    suspend fun sync(version: Long) = sync(this, version)

    suspend fun clearVersion() {
        mutex.withLock {
            // Commits synchronously. Afterwards the stored value falls back to -1, so sync(5) no
            // longer returns early when 5 was stored.
            prefs.edit().remove("version").commit()
        }
    }

    /** The sign-out wipe: the stored version and imported playlists are forgotten at once. */
    fun clear() {
        // Uses apply and does not take the mutex, unlike reset.
        prefs.edit().clear().apply()
    }

    /** The data reset: the stored version and the playlists imported from the portal are forgotten. */
    suspend fun reset() {
        mutex.withLock { prefs.edit().clear().commit() }
    }

    private suspend fun hasBackfillPlaylists(): Boolean {
        if (!app.store.isPlayerSession) return false
        // A stored 0 marks a server-confirmed empty list, so there is nothing to wait for. A
        // stored -1 (never synced) with no playlist ids returns true and keeps awaitReady polling.
        if (prefs.getLong("version", -1L) == 0L) return false
        return repository.getPlaylistIds().isEmpty()
    }

    companion object {
        @JvmStatic
        suspend fun sync(sync: PortalPlaylistSync, version: Long) {
            val app = sync.app
            val prefs = sync.prefs
            val repo = app.store

            sync.mutex.withLock {
                // Because the default is -1, a first sync proceeds for any version other than -1.
                if (!repo.isPlayerSession || version == prefs.getLong("version", -1L)) {
                    return
                }

                // The server reports no playlists and none are stored locally: only record the version.
                if (version == 0L && sync.repository.getPlaylistIds().isEmpty()) {
                    prefs.edit { putLong("version", 0L) }
                    sync.revision.value += 1
                    return
                }

                val response = try {
                    callRpc(repo)
                } catch (error: IOException) {
                    null
                }
                // A failed call or a missing token ends the sync without touching the stored
                // version, so a later call retries.
                val result = response ?: return
                val playlistsElement = result["error"]
                // Any error key stops the update; only NOT_ALLOWED also triggers maybeSyncIpm.
                if (playlistsElement != null) {
                    val code = (playlistsElement as? JsonPrimitive)?.contentOrNull
                    if (code == "NOT_ALLOWED") {
                        repo.maybeSyncIpm("player_playlists_v2 NOT_ALLOWED")
                    }
                    return
                }

                // Shadows the parameter: the stored version is the one the server returns, not the
                // one requested.
                val version = result["playlists_version"]?.jsonPrimitive?.longOrNull ?: return
                val playlistsArray = result["playlists"] as? JsonArray ?: return
                // A single malformed entry aborts the whole update.
                val sources = playlistsArray.mapIndexed { index, element ->
                    parsePlaylist(element as? JsonObject, index) ?: return
                }
                // Progress is shown only while an activity is resumed. The callbacks post to the
                // main looper because the sync runs on Dispatchers.IO.
                val activity = if (app.hasResumedActivity) {
                    object : PlaylistRepository.ProgressCallback {
                        override fun onStart() {
                            sync.handler.post { sync.app.showProgress() }
                        }

                        override fun onStop() {
                            sync.handler.post { sync.app.hideProgress() }
                        }
                    }
                } else {
                    null
                }

                val updated = sync.repository.updatePlaylists(sources, false, false, activity)
                sync.ensureActivePlaylist()
                // The session is re-checked after the update, and the version is stored only if
                // updatePlaylists reported success.
                if (updated && repo.isPlayerSession) {
                    prefs.edit { putLong("version", version) }
                    sync.revision.value += 1
                }
            }
        }

        private fun parsePlaylist(source: JsonObject?, index: Int): RemoteSource? {
            if (source == null) return null
            val id = obtainString(source, "id") ?: return null
            // Any type other than m3u or xtream rejects the entry, which aborts the whole sync.
            val type = obtainString(source, "type")?.takeIf { it == "m3u" || it == "xtream" } ?: return null
            val url = obtainString(source, "url")?.takeIf { it.isNotBlank() } ?: return null
            val name = obtainString(source, "name")?.takeIf { it.isNotBlank() }
                ?: url.substringAfter("://").substringBefore('/')
            val username = obtainString(source, "username")
            val password = obtainString(source, "password")
            val epgUrl = obtainString(source, "epg_url")?.takeIf { it.isNotBlank() }

            return RemoteSource(id, name, type, url, username, password, epgUrl, index)
        }

        private suspend fun callRpc(store: Store): JsonObject? {
            val token = store.token ?: return null
            return store.callRpc("player_playlists_v2", buildJsonObject {
                put("p_token", token)
                Store.putClientInfo(this)
            })
        }

        private fun obtainString(obj: JsonObject, key: String): String? {
            // Returns null for a missing key, a non-primitive value or JSON null; numbers and
            // booleans come back as their text.
            val element = obj[key] as? JsonPrimitive ?: return null
            if (element is JsonNull) return null
            return element.contentOrNull
        }
    }
}
