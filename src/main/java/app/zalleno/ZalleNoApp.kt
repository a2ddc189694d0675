/*
 * onCreate sets up process-wide state: the static instance, crash reporting, activity tracking,
 * the licence callbacks and the settings collectors. The rest is deferred to an idle handler.
 * Every service sits behind a Lazy built by DependencyFactory with a fixed index, so nothing is
 * constructed until a getter first reads it. The many getters below are aliases of those few
 * holders. ActivityTracker keeps weak references to the current and resumed screens plus a started
 * count, which the dialog, progress and foreground methods read.
 */
package app.zalleno

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import adapter.PlayerUi
import android.os.Looper
import app.devicepin.DevicePinManager
import app.dralebex.PopupManager
import app.episodes.EpisodeSyncObserver
import app.iptv.model.ContentRepository
import app.license.ClearOverlayContinuation
import app.license.LicenseManager
import app.license.OverlayController
import app.maintenance.DelayedSuspendRunner
import app.maintenance.PortalPlaylistSync
import app.prefs.PlayerSettings
import app.prefs.SettingsStore
import app.prefs.settingsFlow
import app.reminder.ReminderScheduler
import app.update.UpdateManager
import app.zalleno.data.db.AppDatabase
import app.zalleno.data.weather.WeatherApi
import app.zalleno.ipm.IpmManager
import app.zalleno.recording.RecordingManager
import app.zalleno.retry.ChannelFilter
import app.zalleno.sync.PlaylistRepository
import app.zalleno.telemetry.CrashHandler
import app.zalleno.telemetry.CrashReporter
import app.zalleno.telemetry.TelemetryReporter
import epg.EpgRefresher
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import series.ChannelEntity
import startup.AppInstanceHolder
import startup.CacheKeyLambda
import startup.DependencyFactory
import startup.IdleStartupHandler

/**
 * The Application class and the app's service graph. Each service is built on first use by
 * [DependencyFactory] with its index; the deferred start-up work runs from [IdleStartupHandler]
 * once the main thread goes idle.
 */
class ZalleNoApp : Application() {

    /**
     * Each index must match the type its holder declares. A mismatch is not caught here; it
     * surfaces as a ClassCastException where the value is used. The default lazy mode builds each
     * service only once, even when threads race.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> service(index: Int): Lazy<T> = lazy(DependencyFactory(this, index) as () -> T)

    /**
     * Index 1 is the overlay controller, on whose own scope onModeChange runs
     * ClearOverlayContinuation.
     */
    private val overlayHolder: Lazy<OverlayController> = service(1)

    /** Index 2: the channel filter built from the name filter, loading flag and the lists. */
    @JvmField
    val scopeHolder: Lazy<Flow<ChannelFilter>> = service(2)
    private val databaseHolder: Lazy<AppDatabase> = service(3)
    private val storeHolder: Lazy<LicenseManager> = service(4)
    private val settingsHolder: Lazy<SettingsStore> = service(5)
    private val contentHolder: Lazy<ContentRepository> = service(6)
    private val telemetryHolder: Lazy<TelemetryReporter> = service(7)
    private val syncHolder: Lazy<PlaylistRepository> = service(8)

    /** Index 9: the EPG refresher, started by IdleStartupHandler. */
    @JvmField
    val extraHolder: Lazy<EpgRefresher> = service(9)
    private val updateHolder: Lazy<UpdateManager> = service(10)
    private val reminderHolder: Lazy<ReminderScheduler> = service(11)
    private val httpHolder: Lazy<OkHttpClient> = service(12)
    private val recordingHolder: Lazy<RecordingManager> = service(13)

    /** Index 14: the new-episode tracker, started by IdleStartupHandler. */
    @JvmField
    val featureHolder: Lazy<EpisodeSyncObserver> = service(14)
    private val ipmHolder: Lazy<IpmManager> = service(15)
    private val weatherHolder: Lazy<WeatherApi> = service(16)
    private val popupHolder: Lazy<PopupManager> = service(17)
    private val devicePinHolder: Lazy<DevicePinManager> = service(18)

    /** Any other index builds the portal playlist sync. */
    private val portalHolder: Lazy<PortalPlaylistSync> = service(19)

    /**
     * An application-wide scope on IO with a supervisor job. The onCreate collectors and the
     * licence callbacks launch here, and one failure does not cancel the others.
     */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Set while the device PIN must be entered again before a server change is applied. */
    @JvmField
    val loadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** The playlists screen's fetch status: the log lines of a fetch (none yet), and whether one runs. */
    class FetchLog(val log: MutableStateFlow<List<String>> = MutableStateFlow(emptyList()))
    val playlistFetcher = FetchLog()
    val fetchRunning = MutableStateFlow(false)

    /**
     * The same MutableStateFlow object as loadingFlow, so a write through either is seen by both
     * and by buildStatusFlow.
     */
    @JvmField
    val appLoading: MutableStateFlow<Boolean> = loadingFlow

    /** Sent by the shared HTTP client; the app starts with the stored one (onCreate), the settings screen changes and resets it. */
    @JvmField
    @Volatile
    var userAgent: String = "ZalleNo/0.6.68 (Android TV)"

    /** The channel list handed from a catalogue to the live screen. */
    @JvmField
    var routes: List<ChannelEntity> = emptyList()

    /** The items handed to the player screen: the same list as [routes]. */
    var playQueue: List<ChannelEntity>
        get() = routes
        set(value) {
            // Writing the queue replaces routes, so the live screen's list changes with it.
            routes = value
        }

    /** The player settings, kept current from the settings store (see onCreate). */
    @JvmField
    val playerSettings: PlayerSettings = PlayerUi.settings

    /**
     * The same PlayerSettings object, so updates from the onCreate collector show here too.
     */
    @JvmField
    val playbackSettings: PlayerSettings = playerSettings

    /** Guide position (1-based) by channel id of the group shown on the home screen. */
    @JvmField
    var state: Map<Long, Int> = emptyMap()

    /** The hotel channels' texts for the guide rows (HomeActivity's ContentAdapter). */
    val programRepository: IpmManager get() = deviceSync

    /** The update checks the home screen runs (UpdateCheckJob). */
    val recordingsRepository: UpdateManager get() = updateManager()

    /** Display number by channel id, as the guide last numbered the channels (the same map as [state]). */
    var guideList: Map<Long, Int>
        get() = state
        set(value) { state = value }

    /**
     * Weak references let finished screens be collected; ActivityTracker updates both.
     */
    private var current: WeakReference<Activity>? = null
    private var resumed: WeakReference<Activity>? = null
    /**
     * Counts screens that are started and not yet stopped; isInForeground reads it.
     */
    private var startedCount = 0

    override fun onCreate() {
        super.onCreate()
        // Set first, so code reached from the rest of onCreate can read the companion's instance.
        instance = this
        CrashReporter.dir = File(filesDir, "crashes")
        // The previous default handler is passed to CrashHandler, which then becomes the default.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(Thread.getDefaultUncaughtExceptionHandler()))
        // Registered before any screen is created, so current and resumed are tracked from the
        // first activity on.
        registerActivityLifecycleCallbacks(ActivityTracker())
        // The hotel pop-ups follow the screens from the first one on.
        popupHolder.value
        // Reading the value builds the licence manager now, so its callbacks are in place before
        // anything else uses it.
        val store = storeHolder.value
        // Index 0 wipes the account's data: the portal version, the device PIN prefs, then the rows.
        store.onSignedOut = DependencyFactory(this, 0)
        store.onModeChange = { change ->
            val overlay = overlayHolder.value
            overlay.scope.launch { ClearOverlayContinuation(overlay, change)() }
        }
        store.onPinVersion = { version ->
            scope.launch { devicePinHolder.value.syncVersion(version) }
        }
        // Each playlists-version callback starts its own DelayedSuspendRunner on the app scope.
        store.onPlaylistsVersion = { version ->
            scope.launch { DelayedSuspendRunner(portalHolder.value, version).run(this) }
        }
        scope.launch {
            // Every emitted settings value overwrites the shared player settings. The collector
            // lives as long as the app scope.
            playerRepository.settingsFlow.collect { playerSettings.set(it.buffer, it.resize, it.subLang, it.audioLang, it.subSize, it.subBg) }
        }
        // Only the first value is read, once. userAgent is volatile, so other threads see this
        // write from the IO coroutine.
        scope.launch { userAgent = playerRepository.parentalSettingsFlow.first() }
        // The handler runs when the main queue next goes idle, after onCreate has returned.
        Looper.myQueue().addIdleHandler(IdleStartupHandler(this))
    }

    /**
     * JvmName keeps this getter from clashing on the JVM with getDatabase(). The other JvmName
     * getters below do the same.
     */
    @get:JvmName("databaseValue")
    val database: AppDatabase get() = databaseHolder.value
    fun getDatabase(): AppDatabase = database
    fun database(): AppDatabase = database

    /** The shared OkHttp client (index 12). */
    fun getSessionRepository(): OkHttpClient = httpHolder.value
    val httpClient: OkHttpClient get() = httpHolder.value
    fun httpClient(): OkHttpClient = httpHolder.value

    @get:JvmName("playerRepositoryValue")
    val playerRepository: SettingsStore get() = settingsHolder.value
    fun getPlayerRepository(): SettingsStore = playerRepository
    fun pinStore(): SettingsStore = playerRepository
    fun securitySettings(): SettingsStore = playerRepository
    val favoritesStore: SettingsStore get() = playerRepository

    @get:JvmName("storeValue")
    val store: LicenseManager get() = storeHolder.value
    fun getStore(): LicenseManager = store
    /** The licence, whose trial flag shows the rail's "want more" hint (SourceCollector). */
    val weatherSearchViewModel: Lazy<LicenseManager> get() = storeHolder
    val licenseManager: LicenseManager get() = store
    fun session(): LicenseManager = store
    fun licenseManager(): LicenseManager = store

    @get:JvmName("deviceSyncValue")
    val deviceSync: IpmManager get() = ipmHolder.value
    fun getDeviceSync(): IpmManager = deviceSync
    fun getIpmManager(): IpmManager = deviceSync
    @get:JvmName("ipmManagerValue")
    val ipmManager: IpmManager get() = deviceSync
    fun hotelRepository(): IpmManager = deviceSync
    /** RuntimeHelpers.getDefaultSettings: callers know the hotel-mode manager as settings.Settings. */
    fun getSettings(): IpmManager = deviceSync
    fun settings(): IpmManager = deviceSync
    @get:JvmName("settingsValue")
    val settings: IpmManager get() = deviceSync
    fun getSecondaryInstance(): SettingsStore = playerRepository

    @get:JvmName("syncRepositoryValue")
    val syncRepository: TelemetryReporter get() = telemetryHolder.value
    fun getSyncRepository(): TelemetryReporter = syncRepository

    @get:JvmName("scheduleRepositoryValue")
    val scheduleRepository: RecordingManager get() = recordingHolder.value
    fun getScheduleRepository(): RecordingManager = scheduleRepository

    @get:JvmName("channelRepositoryValue")
    val channelRepository: ReminderScheduler get() = reminderHolder.value
    fun getChannelRepository(): ReminderScheduler = channelRepository

    @get:JvmName("cacheRepositoryValue")
    val cacheRepository: ContentRepository get() = contentHolder.value
    fun getCacheRepository(): ContentRepository = cacheRepository
    val contentRepository: ContentRepository get() = cacheRepository

    @get:JvmName("epgRepositoryValue")
    val epgRepository: PlaylistRepository get() = syncHolder.value
    fun getEpgRepository(): PlaylistRepository = epgRepository

    @get:JvmName("configValue")
    val config: PortalPlaylistSync get() = portalHolder.value
    fun getConfig(): PortalPlaylistSync = config

    @get:JvmName("setupRepositoryValue")
    val setupRepository: DevicePinManager get() = devicePinHolder.value
    fun getSetupRepository(): DevicePinManager = setupRepository

    val episodeSyncObserver: EpisodeSyncObserver get() = featureHolder.value
    val episodeSync: EpisodeSyncObserver get() = featureHolder.value

    /**
     * The first read builds the index-2 filter flow.
     */
    val contentFilter: Flow<ChannelFilter> get() = scopeHolder.value

    /**
     * The catalogue filter of movies (false) or series (true): the PIN, the loading flag and that
     * catalogue's locked and hidden categories, keyed "c:" (CacheKeyLambda mode 1).
     */
    @Suppress("UNCHECKED_CAST")
    fun buildStatusFlow(series: Boolean): Flow<ChannelFilter> = combine(
        playerRepository.nameFilter, loadingFlow, playerRepository.categoryIds(series), playerRepository.hiddenGroups(series),
        CacheKeyLambda(5, null, 1) as suspend (String, Boolean, List<String>, List<String>) -> ChannelFilter,
    )

    fun updateManager(): UpdateManager = updateHolder.value
    fun popupManager(): PopupManager = popupHolder.value
    fun weatherApi(): WeatherApi = weatherHolder.value

    @get:JvmName("currentActivityValue")
    val currentActivity: Activity? get() = current?.get()
    fun getCurrentActivity(): Activity? = currentActivity
    fun currentActivity(): Activity? = currentActivity

    /**
     * True only between a screen's resume and its pause, because ActivityTracker clears resumed on
     * pause.
     */
    @get:JvmName("hasResumedActivityValue")
    val hasResumedActivity: Boolean get() = resumed?.get() != null
    fun hasResumedActivity(): Boolean = hasResumedActivity

    /**
     * True while at least one screen is started.
     */
    fun isInForeground(): Boolean = startedCount > 0

    /**
     * Asks on the resumed screen whether [recording] may start although the account allows one
     * stream and a channel of its playlist plays; [answer] gets the choice.
     */
    fun showExternalDialog(recording: series.RecordingEntity, answer: kotlinx.coroutines.CompletableDeferred<Boolean>) {
        // With no resumed screen there is nobody to ask, so the recording is allowed at once.
        val activity = resumed?.get() ?: run { answer.complete(true); return }
        // Every way out of the dialog completes answer: start gives true, while keep watching or
        // cancel gives false.
        android.app.AlertDialog.Builder(activity)
            .setTitle(recording.title)
            .setMessage(R.string.recording_one_connection)
            .setPositiveButton(R.string.recording_action_start) { _, _ -> answer.complete(true) }
            .setNegativeButton(R.string.recording_keep_watching) { _, _ -> answer.complete(false) }
            .setOnCancelListener { answer.complete(false) }
            .show()
    }

    /** Stops the player so that [recording] gets the account's only stream. */
    fun stopPlayback(@Suppress("UNUSED_PARAMETER") recording: series.RecordingEntity) {
        adapter.PlaybackManager.stop()
    }

    /** The home screen's loading view, while the account's playlists are imported. */
    fun showProgress() {
        (currentActivity as? app.zalleno.ui.home.HomeActivity)?.setLoading(true)
    }

    fun hideProgress() {
        (currentActivity as? app.zalleno.ui.home.HomeActivity)?.setLoading(false)
    }

    /** Starts the app again from its launcher screen in a new task; [reason] goes with it. */
    fun restartApp(reason: String?) {
        // Returns quietly when the package has no launch intent.
        val intent = packageManager.getLaunchIntentForPackage(packageName) ?: return
        // CLEAR_TASK together with NEW_TASK removes the existing task's screens, so the launcher
        // screen starts alone. NEW_TASK is also needed to start from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        if (reason != null) intent.putExtra("reason", reason)
        startActivity(intent)
    }

    /**
     * Created, started and resumed each move current to that screen, so it follows the most recent
     * one.
     */
    private inner class ActivityTracker : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            current = WeakReference(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            startedCount++
            current = WeakReference(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            current = WeakReference(activity)
            resumed = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            // Cleared only if the paused screen is the one recorded, so a late pause of an older
            // screen does not wipe a newer resume.
            if (resumed?.get() === activity) resumed = null
        }

        override fun onActivityStopped(activity: Activity) {
            // coerceAtLeast keeps the count from going below zero when a stop arrives without a
            // matching start.
            startedCount = (startedCount - 1).coerceAtLeast(0)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            // The same identity check as on pause: another screen's destroy leaves current alone.
            if (current?.get() === activity) current = null
        }
    }

    companion object : AppInstanceHolder() {
        /**
         * Every accessor here reads instance, which onCreate sets. Reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        @get:JvmName("instanceValue")
        lateinit var instance: ZalleNoApp

        /** AppInstanceHolder.getInstance() for Kotlin callers; the JVM name keeps the static one. */
        @JvmName("currentInstance")
        fun getInstance(): ZalleNoApp = instance

        fun get(): ZalleNoApp = instance

        val appInstance: ZalleNoApp get() = instance
        val graph: ZalleNoApp get() = instance
        val appContext: Context get() = instance

        /** The settings store under the name the legal-consent check uses. */
        val secondaryInstance: SettingsStore get() = instance.playerRepository
    }
}
