/*
 * Collects watch sessions and playback errors on the device, turns them into a JSON status report,
 * and trims what the server accepted. Session changes and error logging run through one queue
 * consumed by a single coroutine, so openSession, endSession and logPlaybackError see the open
 * session in the order they were queued. While the app is started and logged in, a loop calls
 * fetchSyncStatus and then waits intervalSeconds. buildReport reads the buffer, and
 * processSyncResponse consumes the report together with the server's answer. The answer adjusts
 * the interval, the per-report caps and the timestamps that decide whether device and network
 * blocks are sent again.
 */
package app.zalleno.telemetry

import android.app.ActivityManager
import android.hardware.display.DisplayManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.StatFs
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.Display
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.zalleno.ZalleNoApp
import app.zalleno.data.telemetry.OpenSession
import app.zalleno.data.telemetry.PlayError
import app.zalleno.data.telemetry.TelemetryBuffer
import app.zalleno.data.telemetry.WatchSession
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import license.LicenseResult
import license.RestartRequired
import series.ChannelEntity

/**
 * Registered as a lifecycle observer: onStart starts the report loop and onStop ends the open
 * session. The init block also sets it as the store's status reporter.
 */
class TelemetryReporter(private val app: ZalleNoApp) : DefaultLifecycleObserver {
    companion object {
        /**
         * Plays shorter than this, measured from open to end, are not buffered at all.
         */
        private const val MIN_WATCH_DURATION_MS = 10_000L
        /**
         * Longer plays are clipped so that they start at most one day before their end.
         */
        private const val MAX_WATCH_DURATION_MS = 24 * 60 * 60 * 1000L

        /**
         * Hard ceilings for the buffer and for the per-report caps. The caps are halved after
         * REPORT_TOO_LARGE and doubled back up to these values.
         */
        private const val SYNC_TOO_LARGE_MAX_SESSIONS = 500
        private const val SYNC_TOO_LARGE_MAX_ERRORS = 50
    }

    /**
     * Set by onStart and cleared by onStop. scheduleSync starts nothing while it is false.
     */
    @Volatile
    private var started = false

    /**
     * Sent as session_started_at only when positive. It stays 0 unless something outside the shown
     * code sets it.
     */
    @Volatile
    private var sessionStartedAt: Long = 0L

    /**
     * The channel being watched. It is replaced only inside queued tasks (openSession, endSession)
     * and by clearBuffer.
     */
    @Volatile
    private var currentSession: OpenSession? = null

    @Volatile
    private var lastActiveTime: Long = 0L

    /**
     * elapsedRealtime at the last accepted report that carried a device block. 0 means none was
     * sent yet.
     */
    @Volatile
    private var lastDeviceReportTime: Long = 0L

    /**
     * Network type from the last accepted report that carried one. A different type forces the
     * network block to be sent again.
     */
    @Volatile
    private var lastNetworkType: String? = null
    /**
     * startJob only launches scheduleSync, which starts syncJob on the shared scope. Cancelling
     * startJob alone would leave syncJob running, so onStop cancels both.
     */
    private var startJob: Job? = null
    private var syncJob: Job? = null
    private var syncLoopJob: Job? = null
    /**
     * SupervisorJob keeps a failed sync or queued task from cancelling the other coroutines in
     * this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val buffer = TelemetryStore(File(app.filesDir, "telemetry_buffer.json"))

    /** Session changes (SessionOpener, StartTask, errors), run one at a time in queue order. */
    @JvmField
    val pending = TaskQueue()

    /**
     * Cleared once a foreground report is accepted.
     */
    @Volatile
    private var reportPending = true

    /**
     * Seconds between loop iterations. Accepted answers set it within 60..3600, or 10..3600 in the
     * theme test.
     */
    @Volatile
    private var intervalSeconds: Int = 300

    /**
     * How many buffered sessions buildReport puts in one report. Shrinks on REPORT_TOO_LARGE and
     * regrows on success.
     */
    @Volatile
    private var maxSessions: Int = 500

    @Volatile
    private var maxErrors: Int = 50

    init {
        // Queued session changes run one at a time, in the order they were queued.
        scope.launch { for (task in pending.tasks) runCatching { task() } }
        // The licence checks carry the status report from now on (see LicenseManager.checkLicense).
        app.store.statusReporter = this
    }

    /** The wait before the next status report, in seconds, as the last accepted answer set it. */
    fun reportInterval(): Int = intervalSeconds

    /** Queues a session change (SessionOpener, StartTask) behind the ones already queued. */
    fun enqueue(task: suspend () -> Unit) {
        pending.enqueue(task)
    }

    /**
     * An unbounded channel: trySend never suspends or fails for capacity, so enqueue can be called
     * from any thread. Execution happens in the init loop.
     */
    class TaskQueue {
        internal val tasks = Channel<suspend () -> Unit>(Channel.UNLIMITED)

        fun enqueue(task: suspend () -> Unit) {
            tasks.trySend(task)
        }
    }

    fun currentSession(): OpenSession? = currentSession

    fun buffer(): TelemetryStore = buffer

    /** Ends the current session at [startMs] and opens one for [channel]. */
    internal suspend fun openSession(channel: ChannelEntity, startMs: Long, isHotel: Boolean) {
        // The previous session ends exactly when the new one starts, so consecutive sessions touch
        // but do not overlap.
        endSession(startMs)
        // Hotel channels belong to no playlist.
        val playlistName =
            if (isHotel) null else runCatching { app.cacheRepository.getChannelInfo(channel.playlistId)?.name }.getOrNull()
        // startedAt is passed twice, as both the start time and the second OpenSession field.
        currentSession = OpenSession(startMs, startMs, channel.epgChannelId, channel.name, playlistName)
    }

    /** Buffers a playback error against the channel being watched; code and message are capped. */
    fun logPlaybackError(code: Int, message: String?) {
        // The time is taken now, not when the queued task runs, so a backed-up queue does not
        // shift the error's timestamp.
        val at = System.currentTimeMillis()
        pending.enqueue {
            // The session is read inside the task, so the error is attributed to whatever channel
            // the queue had opened by then.
            val session = currentSession
            buffer.append(
                PlayError(at, code.toString(), message?.take(300), session?.channelId, session?.channelName, session?.playlistName)
            )
        }
    }

    /** Sends a report two seconds from now, e.g. after the media stored on the device changed. */
    fun requestSync() {
        scope.launch { DelayedSyncJob(this@TelemetryReporter).run() }
    }

    /**
     * Drops what an accepted report carried and bounds the buffer. A session or error goes when its
     * key was in the report and it ended (or happened) by [cutoff]; then the newest 500 sessions and
     * 50 errors stay.
     */
    private fun TelemetryBuffer.trimBuffer(
        sessions: List<WatchSession> = this.sessions,
        cutoff: Long = 0L,
        syncedSessions: Set<String> = emptySet(),
        syncedErrors: Set<String> = emptySet(),
    ): TelemetryBuffer = TelemetryBuffer(
        sessions.filterNot { it.endedAt <= cutoff && formatIso8601(it.startedAt) in syncedSessions }
            .takeLast(SYNC_TOO_LARGE_MAX_SESSIONS),
        errors.filterNot { it.at <= cutoff && "${formatIso8601(it.at)}|${it.code}" in syncedErrors }
            .takeLast(SYNC_TOO_LARGE_MAX_ERRORS),
        openSession,
    )

    /**
     * Runs in queue order (from onStop or openSession). The open session is cleared before it is
     * buffered, so a second call finds nothing and returns.
     */
    internal suspend fun endSession(endTime: Long) {
        val session = currentSession ?: return
        currentSession = null
        buffer.withBuffer {
            // Returns null for plays under ten seconds. The buffer then comes back unchanged, so
            // nothing is written for them.
            val ws = toWatchSession(session, endTime)
            // New sessions go to the end of the list. trimBuffer's takeLast then keeps the newest
            // 500, so the oldest are dropped first.
            if (ws != null) trimBuffer(sessions = sessions + ws) else this
        }
    }

    private fun scheduleSync() {
        if (started && app.store.isLoggedIn()) {
            syncJob?.cancel()
            // Any earlier loop is cancelled first, so repeated onStart calls leave at most one
            // loop. The first fetch happens at once and then every intervalSeconds.
            syncJob = scope.launch {
                while (true) {
                    fetchSyncStatus()
                    delay(intervalSeconds * 1000L)
                }
            }
        }
    }

    /**
     * Example: a session open at 1,000,000 and ended at 1,005,000 lasts 5,000 ms, under 10,000, so
     * it returns null. A 30-hour play keeps its end and gets start = end − 24 h.
     */
    fun toWatchSession(session: OpenSession, end: Long): WatchSession? {
        val duration = end - session.startedAt
        if (duration < MIN_WATCH_DURATION_MS) {
            return null
        }
        val start = maxOf(session.startedAt, end - MAX_WATCH_DURATION_MS)
        return WatchSession(
            start,
            end,
            session.channelId,
            session.channelName,
            session.playlistName
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {}
    override fun onCreate(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {
        started = true
        startJob?.cancel()
        startJob = scope.launch {
            scheduleSync()
        }

    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        startJob?.cancel()
        syncJob?.cancel()
        // The stop time is captured before queuing, so the recorded end does not grow with the
        // queue's backlog.
        val now = System.currentTimeMillis()
        pending.enqueue { endSession(now) }
    }

    private fun formatIso8601(time: Long): String {
        // A new formatter is built per call, so no SimpleDateFormat instance is shared between the
        // IO threads. The output is UTC with milliseconds, and these strings double as the session
        // and error keys matched in processSyncResponse.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(time))
    }

    /**
     * Builds a report from the current buffer, device state and network. The buffer is not changed
     * here; only processSyncResponse removes what an accepted report carried.
     */
    suspend fun buildReport(): JsonObject {
        val now = System.currentTimeMillis()
        val buf = buffer.loadBuffer()
        val foreground = app.isInForeground()

        return buildJsonObject {
            put("client_time", formatIso8601(now))
            put("app_state", if (foreground) "foreground" else "background")

            if (sessionStartedAt > 0) {
                put("session_started_at", formatIso8601(sessionStartedAt))
            }

            put("sync_enabled", app.getEpgRepository().isSyncEnabled())

            if (!app.store.isIpmMode) {
                val config = app.getPlayerRepository()
                // Reports only whether a pin hash exists, never the hash. Skipped entirely in IPM
                // mode.
                put("parental_pin_set", config.pinHash.first().isNotEmpty())
            }

            put("info", app.store.buildDeviceInfo())

            // now_playing is sent only while in the foreground. Otherwise an explicit null is sent
            // even when a session is open.
            val np = if (foreground) currentSession else null
            if (np != null) {
                put("now_playing", buildJsonObject {
                    np.channelId?.let { put("channel_id", it) }
                    put("channel_name", np.channelName)
                    np.playlistName?.let { put("playlist_name", it) }
                    put("started_at", formatIso8601(np.startedAt))
                })
            } else {
                put("now_playing", JsonNull)
            }

            val cm = app.getSystemService(ConnectivityManager::class.java)
            val networkCapabilities =
                runCatching { cm?.getNetworkCapabilities(cm.activeNetwork) }.getOrNull()
            // Checked in priority order: a network that is both ethernet and wifi reports
            // ethernet. A missing capability object (no network, or a failed lookup) reports none.
            val currentNetworkType = when {
                networkCapabilities == null -> "none"
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
                else -> "other"
            }
            val networkObject = buildJsonObject {
                put("type", currentNetworkType)
                val bw = networkCapabilities?.linkDownstreamBandwidthKbps ?: 0
                // Zero or unknown bandwidth is sent as null rather than 0.
                if (bw > 0) put("bandwidth_kbps", bw) else put("bandwidth_kbps", JsonNull)
            }
            val reportedType =
                networkObject["type"]?.jsonPrimitive?.content
            // Example: the device block was accepted 20 minutes ago (elapsedRealtime delta
            // 1,200,000 ms ≤ 1,800,000), so it is omitted. After 31 minutes it is sent again,
            // along with the network block.
            val deviceSentRecently =
                lastDeviceReportTime != 0L && (SystemClock.elapsedRealtime() - lastDeviceReportTime) <= 30 * 60 * 1000L
            // Network is sent with every device block, and otherwise only when the type differs
            // from the last accepted one.
            val networkChanged = !deviceSentRecently || reportedType != lastNetworkType
            if (networkChanged) {
                put("network", networkObject)
            }

            // Device info included only if older than 30 minutes
            if (!deviceSentRecently) {
                val ctx = app

                put("device", buildJsonObject {
                    val isFireOs = Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
                    val osName = when {
                        isFireOs -> "Fire OS"
                        ctx.packageManager.hasSystemFeature("android.software.leanback") -> "Android TV"
                        else -> "Android"
                    }
                    put("os_name", osName)
                    val displayOsVersion =
                        if (isFireOs) {
                            // Asks getprop for the build name and extracts the number after "Fire
                            // OS". If that fails or finds nothing, it falls back to a fixed
                            // version label chosen by API level.
                            fun getFireOsVersion(): String {
                                return try {
                                    val process = ProcessBuilder(
                                        "/system/bin/getprop",
                                        "ro.build.version.name"
                                    )
                                        .redirectErrorStream(true)
                                        .start()
                                    val out = process.inputStream.bufferedReader()
                                        .use { it.readText() }
                                    process.waitFor()
                                    out.trim().ifEmpty { null }
                                } catch (e: Throwable) {
                                    null
                                }.let { out ->
                                    Regex("Fire OS\\s+([\\d.]+)", RegexOption.IGNORE_CASE)
                                        .find(out ?: "")
                                        ?.groupValues
                                        ?.get(1)
                                } ?: when ( Build.VERSION.SDK_INT) {
                                    in Int.MIN_VALUE..24 -> "5"
                                    in 25..27 -> "6"
                                    in 28..29 -> "7"
                                    in 30..32 -> "8"
                                    in 33..Int.MAX_VALUE -> "8+"
                                    else -> Build.VERSION.RELEASE
                                }

                            }
                            getFireOsVersion()
                        } else {
                            Build.VERSION.RELEASE
                        }

                    put("os_version", displayOsVersion)

                    put("android_version", Build.VERSION.RELEASE)
                    put("api_level", Build.VERSION.SDK_INT)
                    put("manufacturer", Build.MANUFACTURER)
                    put("model", Build.MODEL)

                    // Each probe is wrapped separately, so a failing one only omits its own keys
                    // and the rest of the device block is still sent.
                    runCatching {
                        val am = ctx.getSystemService(ActivityManager::class.java)
                        val mem = ActivityManager.MemoryInfo().also { am!!.getMemoryInfo(it) }
                        put("ram_total_bytes", mem.totalMem)
                        put("ram_avail_bytes", mem.availMem)
                    }
                    runCatching {
                        val stat = StatFs(ctx.filesDir.absolutePath)
                        put("storage_total_bytes", stat.totalBytes)
                        put("storage_free_bytes", stat.availableBytes)
                    }
                    runCatching {
                        val dm = ctx.getSystemService(DisplayManager::class.java)
                        val display = dm!!.getDisplay(Display.DEFAULT_DISPLAY)
                        val metrics = DisplayMetrics().also { display.getRealMetrics(it) }
                        val w = metrics.widthPixels
                        val h = metrics.heightPixels
                        // Normalize to landscape orientation (width >= height)
                        put("screen_width", if (w >= h) w else h)
                        put("screen_height", if (w >= h) h else w)
                    }
                    val mac = runCatching {
                        val interfaces = listOf("eth0", "wlan0")
                        // Tries eth0 before wlan0 and takes the first 6-byte address that is not
                        // one of the two fixed addresses below. mac is sent as null when none
                        // qualifies.
                        interfaces.firstNotNullOfOrNull { name ->
                            val iface = java.net.NetworkInterface.getByName(name) ?: return@firstNotNullOfOrNull null
                            val ba = iface.hardwareAddress
                            if (ba != null && ba.size == 6) {
                                val hex = ba.joinToString(":") { String.format("%02x", it) }
                                if (hex == "02:00:00:00:00:00" || hex == "00:00:00:00:00:00") return@firstNotNullOfOrNull null
                                hex
                            } else null
                        }
                    }.getOrNull()
                    if (mac != null) put("mac", mac) else put("mac", JsonNull)
                })
            }

            val hotelStorage = app.getDeviceSync().getStorageStats()
            // The storage block is dropped entirely if StatFs fails. The hotel figures appear only
            // when device sync returns stats, and the usb figures only when each is known.
            val internal = runCatching {
                val stat = StatFs(app.filesDir.absolutePath)
                buildJsonObject {
                    put("total_bytes", stat.totalBytes)
                    put("free_bytes", stat.availableBytes)
                    if (hotelStorage != null) {
                        put("hotel_media_bytes", hotelStorage.mediaBytes)
                        put("hotel_files_total", hotelStorage.filesTotal)
                        put("hotel_files_saved", hotelStorage.filesSaved)
                        put("hotel_files_no_space", hotelStorage.filesNoSpace)
                        put("hotel_bytes_total", hotelStorage.bytesTotal)
                        hotelStorage.usbTotalBytes?.let { put("usb_total_bytes", it) }
                        hotelStorage.usbFreeBytes?.let { put("usb_free_bytes", it) }
                        hotelStorage.usbFilesSaved?.let { put("usb_files_saved", it) }
                        hotelStorage.usbMediaBytes?.let { put("usb_media_bytes", it) }
                    }
                }
            }.getOrNull()
            if (internal != null) put("storage", internal)

            if (buf.sessions.isNotEmpty()) {
                put("sessions", buildJsonArray {
                    // Sessions are oldest-first in the buffer, so take sends the oldest up to
                    // maxSessions and the rest wait for later reports.
                    buf.sessions.take(maxSessions).forEach { ws ->
                        add(buildJsonObject {
                            ws.channelId?.let { put("channel_id", it) }
                            put("channel_name", ws.channelName)
                            ws.playlistName?.let { put("playlist_name", it) }
                            put("started_at", formatIso8601(ws.startedAt))
                            put("ended_at", formatIso8601(ws.endedAt))
                        })
                    }
                })
            }

            if (buf.errors.isNotEmpty()) {
                put("errors", buildJsonArray {
                    // Errors are taken from the end, so when capped the newest maxErrors are sent.
                    buf.errors.takeLast(maxErrors).forEach { err ->
                        add(buildJsonObject {
                            put("at", formatIso8601(err.at))
                            err.channelId?.let { put("channel_id", it) }
                            err.channelName?.let { put("channel_name", it) }
                            err.playlistName?.let { put("playlist_name", it) }
                            put("code", err.code)
                            err.message?.let { put("message", it) }
                        })
                    }
                })
            }
        }
    }

    /**
     * Resets the open session and empties the buffer. Any loop or queued task keeps running.
     */
    suspend fun clearBuffer() {
        currentSession = null
        lastActiveTime = 0
        buffer.withBuffer { TelemetryBuffer() }
    }

    /**
     * Handles the server's answer to lastReport. Only status active or error REPORT_TOO_LARGE
     * changes anything; any other answer is ignored.
     */
    suspend fun processSyncResponse(
        lastReport: JsonObject,
        response: JsonObject
    ) {
        val lastStatus = response["status"]?.jsonPrimitive?.content
        val lastSessionCount = (lastReport["sessions"] as? JsonArray)?.size ?: 0
        val lastErrorCount = (lastReport["errors"] as? JsonArray)?.size ?: 0

        if (lastStatus == "error") {
            val errCode = response["error"]?.jsonPrimitive?.content
            if (errCode == "REPORT_TOO_LARGE") {
                // Example: a rejected report with 120 sessions and 7 errors sets maxSessions to 60
                // and maxErrors to 3, never below 1. The retry below happens unless both counts
                // were already at most 1.
                maxSessions = maxOf(1, lastSessionCount / 2)
                maxErrors = maxOf(1, lastErrorCount / 2)
                if (lastSessionCount > 1 || lastErrorCount > 1) {
                    scope.launch { fetchSyncStatus() }
                }
                return
            }
        }

        if (lastStatus != "active") {
            return
        }

        // Taken before trimming. Only sessions and errors at or before this moment, whose keys
        // were in the report, are removed.
        val pendingRemovalTime = System.currentTimeMillis()
        lastActiveTime = SystemClock.elapsedRealtime()

        val appState = lastReport["app_state"]?.jsonPrimitive?.content
        if (appState == "foreground") {
            reportPending = false
        }

        val tvThemeTest =
            response["tv_theme_test"]?.let { it.jsonPrimitive.booleanOrNull } == true
        val defaultInterval = if (tvThemeTest) 10 else 60

        response["next_report_seconds"]?.let { element ->
            val intVal = element.jsonPrimitive.intOrNull
            if (intVal != null) {
                // Example: 5 seconds becomes 60 (or 10 in the theme test), 7,200 becomes 3,600. A
                // missing or non-integer value leaves the interval unchanged.
                intervalSeconds = intVal.coerceIn(defaultInterval, 3600)
            }
        }

        // Uses the same elapsedRealtime as lastActiveTime, which buildReport compares against for
        // its 30-minute window.
        if (lastReport.containsKey("device")) {
            lastDeviceReportTime = lastActiveTime
        }

        (lastReport["network"] as? JsonObject)?.let { netNode ->
            lastNetworkType = netNode["type"]?.jsonPrimitive?.content
        }

        // Keys are the formatted started_at strings, matching what trimBuffer formats from each
        // buffered session. The !! assumes every sent entry carried the key, as buildReport always
        // writes it.
        val syncedSessionKeys = (lastReport["sessions"] as? JsonArray)?.let { arr ->
            arr.map { it.jsonObject["started_at"]!!.jsonPrimitive.content }
                .toSet()
        } ?: emptySet()

        // Build error keys from the sent report (at|code pairs)
        val syncedErrorKeys = (lastReport["errors"] as? JsonArray)?.let { arr ->
            arr.map { e ->
                val obj = e.jsonObject
                val at = obj["at"]!!.jsonPrimitive.content
                val code = obj["code"]!!.jsonPrimitive.content
                "$at|$code"
            }.toSet()
        } ?: emptySet()

        // Removes what was delivered and re-applies the 500/50 bounds. The returned buffer decides
        // whether another report is needed.
        val updated = buffer.withBuffer {
            trimBuffer(
                cutoff = pendingRemovalTime,
                syncedSessions = syncedSessionKeys,
                syncedErrors = syncedErrorKeys
            )
        }

        // Example: after halving to 60, successive accepted reports raise the cap to 120, 240,
        // 480, then 500.
        if (maxSessions < SYNC_TOO_LARGE_MAX_SESSIONS) {
            maxSessions = minOf(SYNC_TOO_LARGE_MAX_SESSIONS, maxSessions * 2)
        }
        if (maxErrors < SYNC_TOO_LARGE_MAX_ERRORS) {
            maxErrors = minOf(SYNC_TOO_LARGE_MAX_ERRORS, maxErrors * 2)
        }

        // When sessions remain after a report that carried some, another fetch is sent right away
        // instead of waiting for the interval.
        if (updated.sessions.isNotEmpty() && syncedSessionKeys.isNotEmpty()) {
            scope.launch { fetchSyncStatus() }
        }
    }

    /**
     * Returns null when logged out or when the licence check throws. A RestartRequired result
     * restarts the app only when it is in the foreground, and is returned either way.
     */
    suspend fun fetchSyncStatus(): LicenseResult? {
        if (!app.store.isLoggedIn()) return null
        return runCatching { app.store.checkLicense(false) }.getOrNull()?.also {
            if (it is RestartRequired && app.isInForeground()) {
                app.restartApp(it.reason)
            }
        }
    }

    fun startSyncLoop() {
        if (!app.store.isLoggedIn()) return
        // The lock and isActive check launch at most one fetch at a time. A later call starts
        // another only after the previous one has finished.
        synchronized(this) {
            if (syncLoopJob?.isActive != true) {
                syncLoopJob = scope.launch { fetchSyncStatus() }
            }
        }
    }

}
