package app.zalleno.sync

import adapter.LocaleHelper
import adapter.ToastHelper
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import app.backend.Store
import app.iptv.model.PlaylistMeta
import app.zalleno.ZalleNoApp
import app.zalleno.telemetry.TelemetryReporter
import java.io.File
import java.util.TreeSet
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import security.AesStringEncryptor
import sync.PlaylistSyncObserver

/**
 * Keeps this device's playlists and favourites in step with the account's sync document, and loads
 * playlists again one after another.
 *
 * The document is {"playlists": [...], "favourites": [...]}. A playlist entry holds the id it got
 * on the device that first sent it, its key (ResourceUtils.key), name, type, url, username,
 * password and epg_url; the account's own portal playlists are not in it. Favourites are ItemRef
 * keys. Both lists are sorted, so equal documents hash equally. The account keeps the document with
 * a version: a push names the version it was made on (base_version) and is refused once the account
 * has moved on, and the pull loop then takes the account's document and tries again.
 */
class PlaylistRepository(val app: ZalleNoApp) : PlaylistSyncObserver {
    @JvmField
    val appContext: Context = app

    val mainHandler = Handler(Looper.getMainLooper())
    val handler: Handler get() = mainHandler
    val prefs: SharedPreferences = app.getSharedPreferences("cloud_sync", Context.MODE_PRIVATE)

    /** The last document both sides agreed on. */
    val cacheFile = File(app.filesDir, "cloud_sync.json")

    /** Playlists waiting to be loaded again. */
    val queue = ArrayDeque<Long>()
    val refreshLock = Mutex()
    val activationMutex = Mutex()
    private val syncLock = Mutex()
    val syncState = MutableStateFlow(SyncState(SyncState.IDLE, 0L))

    @Volatile
    var isPlaylistInFlight = false

    @Volatile
    var lastSyncTime = 0L

    val container: ZalleNoApp get() = app
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var pushJob: Job? = null

    @Volatile
    private var playlistsPresent = false

    init {
        app.getCacheRepository().syncObserver = this
        scope.launch { app.database.playlistDao().observeAll().collect { playlistsPresent = (it as List<*>).isNotEmpty() } }
        scope.launch { ObserveFavoriteSources(this@PlaylistRepository)() }
        scope.launch {
            while (true) PeriodicSyncJob(this@PlaylistRepository).run()
        }
    }

    fun isSyncEnabled(): Boolean = prefs.getBoolean("enabled", false)

    fun shouldSync(): Boolean = isSyncEnabled() && app.store.isLoggedIn

    fun baseVersion(): Long = prefs.getLong("base_version", 0L)

    fun setVersion(version: Long) {
        prefs.edit().putLong("base_version", version).apply()
    }

    /** Forgets the synced version (the device changed mode), so the next sync starts anew. */
    fun invalidate() {
        prefs.edit().remove("base_version").remove("synced_once").apply()
        cacheFile.delete()
    }

    /** Drops every sync setting and the cached document (the hotel data reset). */
    fun clear() {
        prefs.edit().clear().apply()
        cacheFile.delete()
    }

    /**
     * Runs [block] as the only sync in progress; any failure counts as false. Without [force] it
     * runs only while sync is on and the user is signed in.
     */
    suspend fun runSync(force: Boolean, block: suspend () -> Boolean): Boolean {
        if (!force && !shouldSync()) return false
        syncLock.lock()
        try {
            syncState.value = SyncState(SyncState.RUNNING, System.currentTimeMillis())
            val ok = try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                false
            }
            syncState.value = SyncState(if (ok) SyncState.DONE else SyncState.FAILED, System.currentTimeMillis())
            return ok
        } finally {
            syncLock.unlock()
        }
    }

    /**
     * A favourite, playlist or favourite source changed here: sync ten seconds later. A sync already
     * waiting picks up further changes, as it reads this device's document when it runs.
     */
    fun onSourcesChanged() {
        if (!shouldSync()) return
        synchronized(this) {
            if (pushJob?.isActive == true) return
            pushJob = scope.launch { DelayedSyncJob(this@PlaylistRepository).run() }
        }
    }

    /** Starts a sync, reloading every playlist first when [force]; the result goes to [callback]. */
    fun scheduleSync(force: Boolean, callback: ((Boolean) -> Unit)?) {
        scope.launch { SyncCallbackJob(this@PlaylistRepository, force, callback).run() }
    }

    fun refresh(force: Boolean, callback: ((Boolean) -> Unit)?) = scheduleSync(force, callback)

    /** Reloads every playlist when [force], then syncs with the account when sync is on. */
    suspend fun refresh(force: Boolean): Boolean {
        if (force) RefreshAndNotify(this, null)()
        return !shouldSync() || SyncPullLoop(this).run()
    }

    /** Reloads every playlist, one after another; only call it holding [refreshLock]. */
    suspend fun refresh() {
        val ids = app.getCacheRepository().fetchAllPlaylists().filterNot { it.locked }.map { it.playlist.id }
        synchronized(queue) { ids.forEach { if (it !in queue) queue.addLast(it) } }
        runQueue()
    }

    /** Reloads every playlist; [onComplete] runs on the main thread afterwards. */
    fun refreshPlaylists(onComplete: ActionInvoker?) {
        scope.launch { RefreshAndNotify(this@PlaylistRepository, onComplete)() }
    }

    /**
     * Loads every playlist again in the background, after the app language changed
     * (SettingsActionCallback), so the texts the loading stores (such as the name given to an
     * unnamed channel) come in the new language.
     */
    fun reload() = refreshPlaylists(null)

    suspend fun loadPlaylistById(playlistId: Long) {
        synchronized(queue) { if (playlistId !in queue) queue.addLast(playlistId) }
        runQueue()
    }

    private suspend fun runQueue() {
        isPlaylistInFlight = true
        try {
            QueueSyncJob(this).run()
        } finally {
            isPlaylistInFlight = false
        }
    }

    /** Loads the guides of every playlist again (the settings' "update guide"); [onDone] runs on the main thread. */
    fun refreshEpg(force: Boolean, onDone: () -> Unit) {
        scope.launch { runCatching { app.extraHolder.value.refreshSources(force) }; mainHandler.post { onDone() } }
    }

    /** The home screen showed its guide: guides that went stale are loaded again. */
    fun attachTo(@Suppress("UNUSED_PARAMETER") activity: android.app.Activity) = refreshEpg(false) {}

    fun hasPlaylists(): Boolean = playlistsPresent

    fun postMessage(text: String) {
        mainHandler.post { ToastHelper.showToast(appContext, text, true) }
    }

    fun getString(resId: Int, args: Array<Any?>): String = LocaleHelper.getLocalizedString(app, resId, *args)

    /** Waits (at most 15 s) until the account's portal playlists are in place. */
    suspend fun prepare() {
        app.config.awaitReady(15_000L)
    }

    /** Syncs now for the settings screen; [callback] gets true or false. */
    fun syncNow(callback: SyncCallback) {
        scope.launch { SyncPostJob(this@PlaylistRepository, callback).run() }
    }

    /** Replaces this device's playlists and favourites with the account's; [callback] gets the outcome. */
    fun takeCloudDocument(callback: SyncCallback) {
        scope.launch { SyncResultJob(this@PlaylistRepository, callback).run() }
    }

    /** Makes the account's document win the next sync. */
    fun setCloudFirst() {
        scope.launch { SetCloudFirstJob(this@PlaylistRepository).run() }
    }

    /** Deletes the account's document and turns sync off; [callback] gets whether that worked. */
    fun turnOff(callback: SyncResultCallback) {
        scope.launch {
            postSyncResult(callback)
            SafeSyncJob(this@PlaylistRepository).run()
        }
    }

    /**
     * Turns sync on and brings both sides together. The first time, when both this device and the
     * account hold playlists or favourites and [prompt] is set, the user picks which side wins;
     * cancelling leaves sync off.
     */
    suspend fun syncNow(prompt: Boolean): Boolean {
        if (app.store.token == null) return false
        prefs.edit().putBoolean("enabled", true).apply()
        val ok = if (prompt && !prefs.getBoolean("synced_once", false) && remoteStatus() && hasLocalData()) {
            when (withContext(Dispatchers.Main) { chooseSyncSource() }) {
                0 -> pushOverAccount()
                1 -> SyncSessionJob(0, this, Ref.BooleanRef()).run() as Boolean
                else -> {
                    prefs.edit().putBoolean("enabled", false).apply()
                    false
                }
            }
        } else {
            SyncPullLoop(this).run()
        }
        SafeSyncJob(this).run()
        return ok
    }

    /** True when the account holds a document; account_empty keeps the answer. */
    suspend fun remoteStatus(): Boolean {
        val page = fetchPage(PULL) ?: return false
        val version = page["version"]?.jsonPrimitive?.longOrNull ?: 0L
        val held = version > 0L && page["doc"] is JsonObject
        prefs.edit().putBoolean("account_empty", !held).apply()
        return held
    }

    private suspend fun pushOverAccount(): Boolean {
        val page = fetchPage(PULL) ?: return false
        val version = page["version"]?.jsonPrimitive?.longOrNull ?: 0L
        return applyDelta(fetchDelta(), version)
    }

    private suspend fun hasLocalData(): Boolean {
        val doc = fetchDelta()
        return (doc["playlists"] as JsonArray).isNotEmpty() || (doc["favourites"] as JsonArray).isNotEmpty()
    }

    /** The call [name] with this device's token and client info; null while signed out. */
    fun loadSyncRecord(name: String): Pair<String, JsonObject>? {
        val token = app.store.token ?: return null
        return name to buildJsonObject {
            put("p_token", token)
            Store.putClientInfo(this)
        }
    }

    /** Sends [record]; true when that failed. Unless [quiet], a failure is shown to the user. */
    suspend fun pushSyncRecord(record: Pair<String, JsonObject>, quiet: Boolean): Boolean {
        val reply = call(record.first, record.second)
        val error = if (reply == null) "NO_ANSWER" else reply.jsonString("error") ?: return false
        if (!quiet) postMessage(error)
        return true
    }

    /** The answer to [name] (such as sync_pull_v2); null when signed out, unreachable or refused. */
    suspend fun fetchPage(name: String): JsonObject? {
        val record = loadSyncRecord(name) ?: return null
        return call(record.first, record.second)?.takeIf { it["error"] == null }
    }

    private suspend fun call(name: String, body: JsonObject): JsonObject? =
        try {
            app.store.callRpc(name, body)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }

    /**
     * Merges a pulled page into this device: its playlists replace the ones made here (see
     * portalMerge) and its favourites are set on the rows they name. Skipped while the account holds
     * nothing, and, unless [forceOverwrite], when the account has not moved on since the last sync.
     * True when the page could not be applied.
     */
    suspend fun applyPage(page: JsonObject, forceOverwrite: Boolean): Boolean {
        val version = page["version"]?.jsonPrimitive?.longOrNull ?: 0L
        val doc = page["doc"] as? JsonObject ?: return false
        if (version == 0L || (!forceOverwrite && version == baseVersion())) return false
        return try {
            val sources = ArrayList((doc["playlists"] as? JsonArray).orEmpty().filterIsInstance<JsonObject>())
            app.config.repository.withPlaylistIds { portalIds -> portalMerge(sources, portalIds) }
            val wanted = favouritesOf(doc)
            val matched = HashSet<String>()
            SyncFavoriteStates(app.database, pairsById(docIdsByKey(doc)), wanted, matched)()
            // Favourites of playlists not loaded yet wait until they are (onPlaylistSynced).
            setPendingFavourites(wanted - matched)
            storeDoc(doc)
            false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            true
        }
    }

    /** This device's document: its own playlists, the shadowed ones, and its favourites. */
    suspend fun fetchDelta(): JsonObject {
        val docIds = docIdsByKey(loadDoc())
        return app.config.repository.withPlaylistIds { portalIds ->
            val own = filterUnsyncedIds(portalIds).map { p ->
                val key = ResourceUtils.key(p.type, p.url, p.username)
                buildJsonObject {
                    put("id", docIds[key] ?: p.id)
                    put("key", key)
                    put("name", p.name)
                    put("type", p.type)
                    put("url", p.url)
                    put("username", p.username)
                    put("password", p.password)
                    put("epg_url", p.epgUrl)
                }
            }
            val favourites = TreeSet(pendingFavourites())
            favourites += favouriteKeys(pairsById(docIds))
            canonical(own + shadowedSources(), favourites)
        }
    }

    /**
     * Sends [delta] made on [version]. True when the account holds it afterwards: it was already
     * the agreed document, the push was taken, or it is known to be too large (it is not sent again).
     */
    suspend fun applyDelta(delta: JsonObject, version: Long): Boolean {
        val hash = hashOf(delta)
        // The document last agreed on (stored at this version) is this one already.
        val stored = loadDoc()
        if (stored != null && hashOf(stored) == hash) {
            setVersion(version)
            markSynced(hash)
            return true
        }
        if (hash == prefs.getString("too_large_hash", null)) return true
        val record = loadSyncRecord(PUSH) ?: return false
        val reply = call(record.first, JsonObject(record.second + mapOf("p_base_version" to JsonPrimitive(version), "p_doc" to delta)))
            ?: return false
        when (reply.jsonString("error")) {
            null -> {
                val newVersion = reply["version"]?.jsonPrimitive?.longOrNull ?: return false
                storeDoc(delta)
                setVersion(newVersion)
                markSynced(hash)
                return true
            }
            "DOC_TOO_LARGE" -> {
                prefs.edit().putString("too_large_hash", hash).apply()
                return true
            }
            // The account has moved on (or refused): the pull loop takes its document first.
            else -> return false
        }
    }

    suspend fun hasLocalChanges(): Boolean = hashOf(fetchDelta()) != prefs.getString("synced_hash", null)

    private fun markSynced(hash: String) {
        prefs.edit().putString("synced_hash", hash).putBoolean("synced_once", true).putBoolean("account_empty", false).apply()
    }

    fun storeDoc(doc: JsonObject) {
        cacheFile.writeText(canonical(doc).toString())
    }

    private fun loadDoc(): JsonObject? =
        runCatching { Json.parseToJsonElement(cacheFile.readText()) as JsonObject }.getOrNull()

    /** A loaded playlist: the favourites still waiting for it are set on its rows. */
    override suspend fun onPlaylistSynced(playlistId: Long) {
        val pending = pendingFavourites()
        if (pending.isEmpty()) return
        val playlist = app.getCacheRepository().fetchAllPlaylists()
            .firstOrNull { it.playlist.id == playlistId && !it.locked }?.playlist ?: return
        val key = ResourceUtils.key(playlist.type, playlist.url, playlist.username)
        val docId = docIdsByKey(loadDoc())[key] ?: playlistId
        val own = pending.filterTo(HashSet()) { ItemRef.playlistOf(it) == docId.toString() }
        val stale = HashSet<String>()
        UpdatePlaylistFavorites(app.database, playlistId, own, PlaylistMeta(docId, key, playlist.name, playlist.type), stale)()
        setPendingFavourites(pending - stale)
    }

    private fun pendingFavourites(): Set<String> =
        runCatching {
            (Json.parseToJsonElement(prefs.getString("portal_shadowed_favourites", null)!!) as JsonArray)
                .mapTo(HashSet()) { it.jsonPrimitive.content }
        }.getOrDefault(emptySet())

    private fun setPendingFavourites(keys: Set<String>) {
        prefs.edit().apply {
            if (keys.isEmpty()) remove("portal_shadowed_favourites")
            else putString("portal_shadowed_favourites", JsonArray(keys.sorted().map { JsonPrimitive(it) }).toString())
        }.apply()
    }

    /** The sources that the portal already provides, kept so that they go back unchanged. */
    private fun shadowedSources(): List<JsonObject> =
        runCatching {
            (Json.parseToJsonElement(AesStringEncryptor.decrypt(prefs.getString("portal_shadowed", null))!!) as JsonArray)
                .filterIsInstance<JsonObject>()
        }.getOrDefault(emptyList())

    /** Local playlist id to (its id in the document, its key), for every loaded playlist. */
    private suspend fun pairsById(docIds: Map<String, Long>): LinkedHashMap<Long, Pair<String, String>> {
        val pairs = LinkedHashMap<Long, Pair<String, String>>()
        for (p in app.getCacheRepository().fetchAllPlaylists().filterNot { it.locked }.map { it.playlist }) {
            val key = ResourceUtils.key(p.type, p.url, p.username)
            pairs[p.id] = (docIds[key] ?: p.id).toString() to key
        }
        return pairs
    }

    /** The favourites flagged here, named as SyncFavoriteStates names them. */
    private suspend fun favouriteKeys(pairsById: Map<Long, Pair<String, String>>): Set<String> {
        val db = app.database
        val keys = HashSet<String>()
        for (row in db.channelDao().favOnlyRows()) {
            val (playlistId, playlistKey) = pairsById[row.playlistId] ?: continue
            keys += ItemRef.channel(playlistId, playlistKey, row.streamUrl, row.epgChannelId, row.name)
        }
        for (row in db.vodDao().favOnlyRows()) {
            val playlistId = pairsById[row.playlistId]?.first ?: continue
            val providerId = row.streamUrl.substringBefore('?').substringAfterLast('/').substringBefore('.')
            keys += "vod:$playlistId:$providerId"
        }
        for (row in db.seriesDao().favOnlyRows()) {
            val playlistId = pairsById[row.playlistId]?.first ?: continue
            keys += "series:$playlistId:${row.seriesId}"
        }
        return keys
    }

    companion object {
        const val PULL = "sync_pull_v2"
        const val PUSH = "sync_push_v2"

        /** Playlist entries are ordered by their key. */
        @JvmStatic
        fun sortKey(entry: JsonObject): String =
            entry.jsonString("key")
                ?: ResourceUtils.key(entry.jsonString("type").orEmpty(), entry.jsonString("url").orEmpty(), entry.jsonString("username"))

        private fun favouritesOf(doc: JsonObject?): Set<String> =
            (doc?.get("favourites") as? JsonArray).orEmpty().mapNotNullTo(HashSet()) { (it as? JsonPrimitive)?.content }

        private fun docIdsByKey(doc: JsonObject?): Map<String, Long> =
            (doc?.get("playlists") as? JsonArray).orEmpty().filterIsInstance<JsonObject>()
                .mapNotNull { e -> e["id"]?.jsonPrimitive?.longOrNull?.let { sortKey(e) to it } }.toMap()

        private fun canonical(doc: JsonObject): JsonObject =
            canonical((doc["playlists"] as? JsonArray).orEmpty().filterIsInstance<JsonObject>(), favouritesOf(doc))

        private fun canonical(playlists: List<JsonObject>, favourites: Collection<String>): JsonObject = buildJsonObject {
            // Keys in a fixed order, so a document that went through the account hashes the same.
            put("playlists", buildJsonArray { playlists.sortedBy { sortKey(it) }.forEach { add(JsonObject(it.toSortedMap())) } })
            put("favourites", buildJsonArray { favourites.sorted().forEach { add(JsonPrimitive(it)) } })
        }

        private fun hashOf(doc: JsonObject): String =
            AesStringEncryptor.sha256Hex(canonical(doc).toString().toByteArray(Charsets.UTF_8))
    }
}

/** The telemetry reporter, which reports whether sync is on. */
fun ZalleNoApp.telemetry(): TelemetryReporter = getSyncRepository()
