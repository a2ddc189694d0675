package app.zalleno.ipm

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.SystemClock
import app.maintenance.PlaylistRepository
import app.zalleno.ZalleNoApp
import java.io.File
import java.io.IOException
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import series.ChannelEntity

/**
 * Hotel ("ipm") mode: pairs the TV with a room of the hotel the account belongs to, loads and keeps
 * the room's configuration, caches its media, and holds the hotel analytics queue and guest
 * request client. Every call to the hotel backend goes through Store.callIpmRpc, which answers
 * null when the account is not a hotel account.
 *
 * State lives in the preferences "ipm_state" (paired, paired_at, popups_shown) and in
 * storageDir: config.json (the last configuration), media/ (channel videos and branding images,
 * also on removable storage when there is one) and music/ (welcome music).
 */
class IpmManager(@JvmField val app: ZalleNoApp) {
    /**
     * SupervisorJob keeps one failed child, such as a processing run, from cancelling the others
     * launched here. All of them run on the IO dispatcher.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Created on the first read of prefs. Kotlin's default lazy is synchronised, so concurrent
     * first reads share one instance.
     */
    private val prefsLazy = lazy(DependencyFactory(this, 1))
    val prefs: SharedPreferences
        get() = prefsLazy.value as SharedPreferences

    /**
     * Same preferences as the prefs property, for callers that use a method.
     */
    fun prefs(): SharedPreferences = prefs

    /** Whether the viewer may be asked things, such as the usage-statistics prompt: not on a paired hotel TV. */
    fun isEnabled(): Boolean = !isPaired()

    /** The room's configuration; null while the TV is not paired or has none yet. */
    @JvmField
    val configFlow = MutableStateFlow<IpmConfig?>(null)

    /** The configuration under the name the PIN check reads the staff PIN from. */
    val stateHolder: MutableStateFlow<IpmConfig?> get() = configFlow

    /** The configuration as the players follow it (app.zalleno.epgui.ChannelRefreshJob). */
    val changes: StateFlow<IpmConfig?> get() = configFlow

    /**
     * The ChannelCache is created on first use, and reading repository also creates it.
     */
    @Suppress("UNCHECKED_CAST")
    val clientLazy: Lazy<ChannelCache> = lazy(DependencyFactory(this, 2)) as Lazy<ChannelCache>
    /**
     * The analytics queue and the guest request client are likewise created only when first read.
     */
    private val analyticsLazy = lazy(DependencyFactory(this, 3))
    val analyticsQueue: AnalyticsQueue
        get() = analyticsLazy.value as AnalyticsQueue
    private val guestLazy = lazy(DependencyFactory(this, 4))
    val guestRequestClient: GuestRequestClient
        get() = guestLazy.value as GuestRequestClient

    /** The hotel playlists the configuration put into the database. */
    val repository: PlaylistRepository
        get() = clientLazy.value.repository

    /** Media files that fit on no storage and are streamed instead. */
    val seenIds: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    /** Counts changes of the cached media, so players can pick up new local files. */
    val selectionVersion = MutableStateFlow(0)

    /** The hotel configuration, as the home screen follows it for its hotel channels. */
    val channelState: kotlinx.coroutines.flow.StateFlow<IpmConfig?> get() = configFlow

    /** Playlists stored, as the home screen last counted them; -1 before it did. */
    @Volatile
    var playlistCount = -1

    /** Whether a playlist is stored: the home screen's Playlists button opens the list, else the form to add one. */
    fun hasPlaylists(): Boolean = playlistCount > 0

    /** Fetches the hotel configuration when it is due (the home screen's resume). */
    suspend fun refresh() = syncIfNeeded()

    /** The hotel channels for the quick start of the home screen (HomeLoadCoroutine). */
    fun load(context: Context): List<ChannelEntity> = buildChannels(context)

    /** The slide titles of a hotel channel, for its single guide cell; "" when it has none. */
    fun getChannelSubtitle(channel: ChannelEntity): String =
        findChannelConfig(channel)?.items?.mapNotNull { (it as? MediaItem)?.title?.takeIf { t -> t.isNotBlank() } }?.joinToString("  \u00b7  ").orEmpty()

    /**
     * Serialises fetchConfig, so two fetches never interleave reading fetchedAt, writing
     * config.json and setting configFlow. reset runs under this lock from fetchConfig but takes no
     * lock itself.
     */
    private val fetchMutex = Mutex()
    /**
     * Serialises downloadMusic, so the file check and the download act as one step and two
     * processing runs don't fetch the same track at once.
     */
    private val musicMutex = Mutex()
    /**
     * elapsedRealtime of the last fetch that returned a config. It is null before any such fetch
     * and after reset, which makes the next fetchConfig skip the ten-minute check.
     */
    @Volatile
    private var fetchedAt: Long? = null
    /**
     * Replaced under synchronized(this) in startProcessing. reset cancels it without that lock.
     */
    private var processJob: Job? = null

    /** The running processing of a configuration, which the settings' config reset waits for. */
    val refreshJob: Job? get() = processJob

    /** The settings' debug switch: turns debug mode over and answers whether it was on. */
    fun checkReady(): Boolean? = prefs.getBoolean("debug", false).also { prefs.edit().putBoolean("debug", !it).apply() }
    /**
     * Set by getStorageStats and at the end of processConfig. It is volatile so latestInfo on
     * another thread sees the newest figures.
     */
    @Volatile
    private var lastStats: HotelStorage? = null

    /**
     * The order of steps matters. loadConfig puts the stored config into configFlow first, so
     * media processing can start offline and fetchConfig has a held value to compare with.
     * fetchedAt is still null, so this fetch is not throttled. When the fetch returns an equal
     * config, startProcessing is not called again and the run started from the stored copy
     * continues. runCatching keeps a failing fetch from ending the coroutine before
     * PeriodicUploadLoop, which runs after the fetch in the same coroutine.
     */
    init {
        scope.launch {
            loadConfig()
            // A restart resumes the media of the stored config, then checks for a newer one.
            configFlow.value?.let { startProcessing(it) }
            runCatching { fetchConfig(false, false) }
            PeriodicUploadLoop(this@IpmManager, this).invoke()
        }
    }

    fun isPaired(): Boolean = prefs.getBoolean("paired", false)

    /**
     * All hotel state lives under the app's internal files directory.
     */
    fun getStorageDir(): File = File(app.filesDir, "ipm")

    fun getMediaDir(): File = File(getStorageDir(), "media")

    /** The media folder on removable storage, when one is mounted. */
    val externalMediaDir: File?
        get() = runCatching {
            // getExternalFilesDirs can hold null for volumes that are not available, hence
            // filterNotNull. Any exception from the storage queries turns the property into null,
            // so callers fall back to internal storage.
            app.getExternalFilesDirs(null).filterNotNull().firstOrNull {
                Environment.isExternalStorageRemovable(it) &&
                    Environment.getExternalStorageState(it) == Environment.MEDIA_MOUNTED
            }?.let { File(it, "ipm_media") }
        }.getOrNull()

    /** Removable storage first, then internal storage. */
    fun getMediaDirs(): List<File> = listOfNotNull(externalMediaDir, getMediaDir())

    private fun configFile() = File(getStorageDir(), "config.json")

    // ── Pairing ───────────────────────────────────────────────────────────────

    /** A code to show on the TV; the hotel enters it to assign the TV to a room. */
    class PairingCode(val code: String, val expiresAt: Long, val pollMillis: Long)

    /** Asks the hotel backend for a pairing code; null when this account is no hotel account. */
    suspend fun startPairing(): PairingCode? {
        // A null reply (no hotel account) and a reply without a code both give null.
        val reply = ipmRpc("ipm_pair_start_v2") {} ?: return null
        val code = JsonStrings.optString(reply, "code") ?: return null
        // Missing or non-numeric values fall back to a 600 s expiry and 5 s polling. The interval
        // is clamped to 1-60 s, so "120" gives a pollMillis of 60 000.
        val expiresIn = JsonStrings.optString(reply, "expires_in")?.toLongOrNull() ?: 600L
        val interval = (JsonStrings.optString(reply, "interval")?.toLongOrNull() ?: 5L).coerceIn(1L, 60L)
        // expiresAt is on the elapsedRealtime clock and must be compared with
        // SystemClock.elapsedRealtime(). With expires_in 600 and the clock at 50 000 ms, it is 650
        // 000.
        return PairingCode(code, SystemClock.elapsedRealtime() + expiresIn * 1000L, interval * 1000L)
    }

    /**
     * True once the code is assigned to a room (the TV is then paired), false while it waits;
     * null when the code is no longer valid.
     */
    suspend fun checkPairing(code: String): Boolean? {
        // A null reply gives the same answer as an unknown status: the code counts as invalid.
        val reply = ipmRpc("ipm_pair_poll_v2") { it.put("p_code", code) } ?: return null
        return when (JsonStrings.optString(reply, "status")) {
            "pending" -> false
            "paired" -> {
                // commit() writes synchronously, so isPaired() is already true when true is
                // returned and a following fetchConfig goes ahead.
                prefs.edit().putBoolean("paired", true).commit()
                true
            }
            else -> null
        }
    }

    // ── Configuration ─────────────────────────────────────────────────────────

    /** Reads the stored configuration, when the TV is paired. */
    suspend fun loadConfig() {
        // A config that is already held, for example from a fetch, is never replaced by the stored
        // one.
        if (!isPaired() || configFlow.value != null) return
        val config = runCatching {
            // A missing or unparseable config.json leaves configFlow at null.
            HotelConfigParser.parseHotelConfig(Json.parseToJsonElement(configFile().readText()).jsonObject)
        }.getOrNull() ?: return
        // compareAndSet keeps a config that a fetch set while the file was being read.
        configFlow.compareAndSet(null, config)
    }

    /**
     * Fetches the room's configuration. Without [force] a configuration fetched in the last ten
     * minutes is kept. A new or changed configuration is stored and its playlists and media are
     * brought in; [includeFavouritesAndCache] does that for an unchanged one too. An account that
     * is no longer a hotel account, or a TV the hotel removed, is unpaired. Network errors keep
     * the configuration held.
     */
    suspend fun fetchConfig(force: Boolean, includeFavouritesAndCache: Boolean): IpmConfig? = fetchMutex.withLock {
        if (!isPaired()) return@withLock null
        val held = configFlow.value
        val last = fetchedAt
        // Throttle example: fetched at 100 000 ms, a call at 500 000 ms is 400 000 < 600 000 and
        // returns the held config without a request. A call with no held config or no fetch time
        // always asks the backend.
        if (!force && held != null && last != null && SystemClock.elapsedRealtime() - last < REFETCH_MILLIS) {
            return@withLock held
        }
        val reply = try {
            // Only IOException is caught here; other exceptions pass through the lock to the
            // caller.
            ipmRpc("ipm_config_v2") {}
        } catch (e: IOException) {
            return@withLock held
        }
        // A null reply or one of UNPAIRED_ERRORS unpairs the TV, and null is returned.
        if (accessLost(reply)) {
            reset()
            return@withLock null
        }
        // A reply without a config object keeps the held config and leaves fetchedAt as it was, so
        // the next call asks again.
        val root = reply?.get("config") as? JsonObject ?: return@withLock held
        val config = HotelConfigParser.parseHotelConfig(root)
        // Set only after parsing succeeds, so a parse exception leaves the throttle open.
        fetchedAt = SystemClock.elapsedRealtime()
        // A failed write does not stop the update. After a restart, loadConfig then reads the
        // older copy.
        runCatching {
            getStorageDir().mkdirs()
            configFile().writeText(root.toString())
        }
        // configFlow is set before processing starts, so processConfig and the players work from
        // the same config. StateFlow does not re-emit a value equal to the current one.
        configFlow.value = config
        // != uses IpmConfig's equals. An equal config restarts processing only when
        // includeFavouritesAndCache asks for it.
        if (config != held || includeFavouritesAndCache) startProcessing(config)
        config
    }

    /** Fetches when the last fetch is old enough; nothing while unpaired. */
    suspend fun syncIfNeeded() {
        fetchConfig(false, false)
    }

    /** Fetches now and brings in playlists and media even when nothing changed. */
    suspend fun sync() {
        fetchConfig(true, true)
    }

    /** Asks the backend for the current config version; a new version is fetched. */
    suspend fun pollServer() {
        val reply = try {
            ipmRpc("ipm_poll_v2") {}
        } catch (e: IOException) {
            return
        }
        // When access is lost, the decision passes to a forced fetch, which repeats the request
        // and unpairs the TV if the backend still refuses it.
        if (accessLost(reply)) {
            fetchConfig(true, false)
            return
        }
        (reply?.get("config_version") as? JsonPrimitive)?.longOrNull?.let { updateSyncSeq(it) }
    }

    /** Reloads the configuration when [seq] is not the version held. */
    fun updateSyncSeq(seq: Long) {
        // ConfigChangeHandler compares the version with the held one. A different version leads to
        // ReloadConfigJob and a forced fetch.
        ConfigChangeHandler(this, 0).invoke(seq)
    }

    /** Unpairs the TV: forgets the state and configuration and removes the hotel playlists. */
    fun reset() {
        // clear() removes every key of ipm_state, including debug and welcomed_stay, so the
        // welcome screen is due again after a new pairing. commit makes isPaired() false before
        // the next line runs.
        prefs.edit().clear().commit()
        fetchedAt = null
        // The processing run is cancelled before configFlow becomes null, so it stops working on
        // the forgotten config at its next suspension point.
        processJob?.cancel()
        configFlow.value = null
        configFile().delete()
        // Removing the hotel playlists runs in the background with its failure ignored, so reset
        // itself never suspends.
        scope.launch { runCatching { resetLambda(this@IpmManager) } }
    }

    private fun startProcessing(config: IpmConfig) {
        // The lock makes cancel-and-replace one step, so two callers on IO threads cannot both
        // leave a running job behind.
        synchronized(this) {
            processJob?.cancel()
            processJob = scope.launch { processConfig(config) }
        }
    }

    /** Brings in what [config] lists: its playlists, the welcome music and the media cache. */
    suspend fun processConfig(config: IpmConfig?) {
        val current = config ?: return
        // Each step sits in its own runCatching, so a failed playlist import does not stop the
        // music or the cache.
        current.playlists?.let { playlists ->
            @Suppress("UNCHECKED_CAST")
            runCatching { CacheRefresher(null, this, playlists as List<Playlist>, false).run() }
        }
        runCatching { downloadMusic(current) }
        // coroutineScope waits for everything CacheTrimmer launches, so lastStats is computed
        // after the cache work. An exception from it ends processConfig before that update, and
        // cancelling processJob cancels this work as well.
        coroutineScope {
            CacheTrimmer(this@IpmManager, ArrayList(mediaItems(current))).run(this)
        }
        lastStats = getStorageStats()
    }

    // ── Media cache ───────────────────────────────────────────────────────────

    /** The channel videos and slides, and the branding images, of [config]. */
    fun mediaItems(config: IpmConfig): List<MediaItem> {
        val items = ArrayList<MediaItem>()
        for (channel in config.hotelChannels) {
            @Suppress("UNCHECKED_CAST")
            items += (channel as HotelChannel).items as List<MediaItem>
        }
        // Null branding paths are skipped. Each remaining path becomes an image item, so the cache
        // plans, stores and finds it the same way as channel files.
        listOf(config.logoPath, config.logoMarkPath, config.backgroundPath).forEach { path ->
            if (path != null) items += MediaItem(null, "", path, 0L, null, "image", null, null, null, null, null, path)
        }
        return items
    }

    /** The file of [entry] in [dir], when it is complete there. */
    fun resolveCachedFile(dir: File, entry: MediaItem): File? {
        val file = File(dir, buildHostname(entry.videoPath, entry.id))
        // A positive sizeBytes must match the file length exactly, so a partial download of 3 000
        // 000 out of 5 000 000 bytes gives null and the item streams. A size of 0 or less accepts
        // any length.
        return file.takeIf { it.isFile && (entry.sizeBytes <= 0L || it.length() == entry.sizeBytes) }
    }

    /** The cached file of a channel item, removable storage first; null when it must stream. */
    fun findChannelFile(item: MediaItem): File? = getMediaDirs().firstNotNullOfOrNull { resolveCachedFile(it, item) }

    /** The cached file of a branding image path. */
    fun resolveImageFile(path: String?): File? {
        if (path == null) return null
        // Images are looked up with a null id and no length check, so any file of that name
        // counts, removable storage first.
        val name = buildHostname(path, null)
        return getMediaDirs().map { File(it, name) }.firstOrNull { it.isFile }
    }

    /** The hotel's logo mark, when it is cached. */
    fun loadLogo(): Bitmap? = resolveImageFile(configFlow.value?.logoMarkPath)?.let { BitmapFactory.decodeFile(it.path) }

    /** The hotel's wide logo, when it is cached. */
    fun loadBanner(): Bitmap? = resolveImageFile(configFlow.value?.logoPath)?.let { BitmapFactory.decodeFile(it.path) }

    /** Downloads [url] into [target], resuming a partial file; false when it didn't complete. */
    suspend fun downloadToFile(target: File, expectedLength: Long, url: String): Boolean = coroutineScope {
        // The parent folder is created first, since music/ and the media folders may not exist
        // yet. coroutineScope returns only after DownloadToFile's child work has ended.
        target.parentFile?.mkdirs()
        DownloadToFile(target, expectedLength, this@IpmManager, url).invoke(this)
    }

    /** Downloads the welcome music of [config] to storageDir/music/<name>.mp3. */
    suspend fun downloadMusic(config: IpmConfig?) {
        // The lock is held across the check and the download. Returning from inside withLock still
        // releases it.
        musicMutex.withLock {
            val name = config?.welcomeMusic ?: return
            val url = config.welcomeMusicUrl ?: return
            val file = File(File(getStorageDir(), "music"), "$name.mp3")
            // An existing file is not downloaded again, and 0 is passed as the expected length.
            if (!file.isFile) downloadToFile(file, 0L, url)
        }
    }

    /** What the media cache holds of the current configuration; null without one. */
    fun getStorageStats(): HotelStorage? {
        val config = configFlow.value ?: return null
        // Items that share a cache file name are counted once; associateBy keeps the last of them.
        val entries = mediaItems(config).associateBy { buildHostname(it.videoPath, it.id) }.values
        val internal = getMediaDir()
        val external = externalMediaDir
        // An item counts as saved when it is complete on either storage.
        val saved = entries.count { item -> getMediaDirs().any { resolveCachedFile(it, item) != null } }
        // savedExternal is null, not 0, when no removable storage is mounted.
        val savedExternal = if (external == null) null else entries.count { resolveCachedFile(external, it) != null }
        return HotelStorage(
            folderBytes(internal),
            entries.size,
            saved,
            entries.sumOf { it.sizeBytes.coerceAtLeast(0L) },
            seenIds.size,
            external?.totalSpace,
            external?.usableSpace,
            savedExternal,
            external?.let { folderBytes(it) },
        ).also { lastStats = it }
    }

    /** The storage figures computed last. */
    fun latestInfo(): HotelStorage? = lastStats ?: getStorageStats()

    /**
     * Sums only the direct children of the folder. A missing folder gives 0.
     */
    private fun folderBytes(dir: File): Long = dir.listFiles()?.sumOf { it.length() } ?: 0L

    // ── Hotel channels ────────────────────────────────────────────────────────

    /** The configured hotel channels as guide channels (ids from -1000 down, see isIpmChannel). */
    fun buildChannels(@Suppress("UNUSED_PARAMETER") context: Context): List<ChannelEntity> {
        val config = configFlow.value ?: return emptyList()
        // Nothing is returned without a config or while unpaired.
        if (!isPaired()) return emptyList()
        // The list index sets the id: the first channel gets -1000 and the second -1001, so
        // reordering the config changes the channel ids.
        return config.hotelChannels.mapIndexed { index, item ->
            val channel = item as HotelChannel
            // A channel with autoName set, or with a blank name, takes the hotel's displayName.
            ChannelEntity(
                CHANNEL_ID_CUTOFF - index,
                CHANNEL_ID_CUTOFF,
                if (channel.autoName || channel.name.isNullOrBlank()) config.displayName else channel.name,
                channelUrl(channel),
                channel.logoPath?.let { publicMediaUrl(it) },
                config.hotelChannelsGroup,
                null,
                channel.number,
                false,
                0,
                null,
                null,
            )
        }
    }

    /**
     * The stream URL of the channel a hotel TV starts on (see [buildChannels]): the configured
     * start channel when the start mode is CHANNEL, else null. WelcomeActivity plays it behind the
     * welcome screen and offers "Watch TV" while there is one.
     */
    fun getPendingToken(@Suppress("UNUSED_PARAMETER") context: Context, config: IpmConfig?): String? {
        // A config passed in takes precedence over the held one.
        val held = config ?: configFlow.value ?: return null
        if (!isPaired() || held.startMode != StartMode.CHANNEL) return null
        // The URL has the same form as channelUrl, so it matches a channel from buildChannels.
        return held.startChannelId?.let { "ipm://hotel/$it" }
    }

    /** Remembers that the welcome screen was shown for the current stay (pref "welcomed_stay"). */
    fun markWelcomed() {
        // No stay is stored as "", the same value isWelcomeDue compares with. A config without a
        // stay is therefore welcomed once and not again until a stay appears.
        prefs.edit().putString("welcomed_stay", configFlow.value?.stay?.id ?: "").apply()
    }

    /** Whether the start opens the welcome screen: the menu has it on and the current stay was not welcomed. */
    fun isWelcomeDue(): Boolean {
        val config = configFlow.value ?: return false
        // Before any mark, getString gives null, which differs even from "". The first start with
        // the welcome menu on is therefore always due.
        return config.menu.welcome && prefs.getString("welcomed_stay", null) != (config.stay?.id ?: "")
    }

    /** The configuration of a hotel channel built by [buildChannels]. */
    fun findChannelConfig(channel: ChannelEntity): HotelChannel? =
        configFlow.value?.hotelChannels?.firstOrNull { channelUrl(it as HotelChannel) == channel.streamUrl } as HotelChannel?

    private suspend fun ipmRpc(name: String, args: (JsonObjectBuilder) -> Unit): JsonObject? =
        app.getStore().callIpmRpc(name, args) as JsonObject?

    companion object {
        // Ten minutes, 600 000 ms, measured on elapsedRealtime.
        private const val REFETCH_MILLIS = 10 * 60_000L
        // Channel ids count down from here, and the first channel gets this id itself.
        private const val CHANNEL_ID_CUTOFF = -1000L

        /** Errors after which the TV is no longer paired. */
        private val UNPAIRED_ERRORS = setOf("NOT_PAIRED", "NOT_IPM", "SUBSCRIPTION_INACTIVE", "REVOKED")

        /** A null reply means the account is no hotel account. */
        private fun accessLost(reply: JsonObject?): Boolean =
            reply == null || (reply["error"] as? JsonPrimitive)?.contentOrNull in UNPAIRED_ERRORS

        // Links ChannelEntity.streamUrl back to the config in findChannelConfig, so channel ids
        // must differ for that lookup to find the right channel.
        private fun channelUrl(channel: HotelChannel) = "ipm://hotel/" + channel.id

        // isBeforeCutoff, isIpmChannel and isSupported all return the same StorageUrlsKt answer.
        @JvmStatic
        fun isBeforeCutoff(channel: ChannelEntity?): Boolean = StorageUrlsKt.isBeforeCutoff(channel)

        /** True for the hotel channels of [buildChannels]. */
        @JvmStatic
        fun isIpmChannel(channel: ChannelEntity?): Boolean = StorageUrlsKt.isBeforeCutoff(channel)

        @JvmStatic
        fun isSupported(channel: ChannelEntity?): Boolean = StorageUrlsKt.isBeforeCutoff(channel)

        /** How long a channel item plays: images 3 to 600 s (10 s unset), videos their duration. */
        @JvmStatic
        fun slideDurationMillis(item: MediaItem): Long =
            if (item.kind == "image") (item.imageDurationS ?: 10).coerceIn(3, 600) * 1000L
            else (item.durationS ?: 0).coerceAtLeast(0) * 1000L

        // buildChannels passes channel logo paths through this delegate.
        @JvmStatic
        fun publicMediaUrl(path: String): String = StorageUrlsKt.publicMediaUrl(path)

        /** The cache file name of a media path (see StorageUrlsKt.buildHostname). */
        @JvmStatic
        fun buildHostname(path: String, id: String?): String = StorageUrlsKt.buildHostname(path, id)

        // Static forms for Java callers; they only forward to the given manager.
        @JvmStatic
        suspend fun pollServer(manager: IpmManager) = manager.pollServer()

        @JvmStatic
        suspend fun downloadMusic(manager: IpmManager, config: IpmConfig?) = manager.downloadMusic(config)
    }
}
