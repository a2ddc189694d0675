package app.zalleno.recording

import adapter.BaseActivity
import adapter.PlaybackManager
import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.provider.Settings
import androidx.core.content.ContextCompat
import app.license.FeatureFlags
import app.zalleno.ZalleNoApp
import app.zalleno.R
import app.zalleno.data.recordings.RecorderService
import app.zalleno.data.recordings.RecordingReceiver
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import series.ChannelEntity
import series.Program
import app.zalleno.recording.Program as ScheduleProgram
import series.RecordingDao
import series.RecordingEntity
import series.RecordingRuleEntity
import java.io.File
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

/**
 * Central orchestrator for all recording logic.
 */
class RecordingManager(@JvmField val app: ZalleNoApp) {

    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val lock = Mutex()

    private val handler = Handler(Looper.getMainLooper())

    /** Set while a storage warning dialog is open. */
    @JvmField
    var dialogShowing = false

    /** Set once the recording tasks are launched (ScheduleDispatcher case 0). */
    @JvmField
    var checking = false

    @Volatile
    var nextAlarmTime: Long? = null

    /** Id of the recording RecorderService is writing, null while none runs. */
    @JvmField
    @Volatile
    var activeRecordingId: Long? = null

    private val preferences by lazy { app.getSharedPreferences("recordings", Context.MODE_PRIVATE) }

    /** Pairs of ids joined with `|`, checked by [isPairEnabled]. */
    @JvmField
    val conflictPairs = MutableStateFlow<Set<String>>(emptySet())

    /** Channel id and start of the planned and running recordings joined with `|` (ScheduleDispatcher case 1). */
    @JvmField
    val stateFlow = MutableStateFlow<Set<String>>(emptySet())

    /** Channel id and start of the recordings running now, for the guide's marks. */
    @Volatile
    private var runningStarts: Set<Pair<Long, Long>> = emptySet()

    /** The recordings as the home guide follows them; each list renews [isCurrentlyAiring]'s answers. */
    val reminders: kotlinx.coroutines.flow.Flow<List<RecordingEntity>>
        get() = recordingDao.observeAll().onEach { list -> runningStarts = list.filter { it.status == "recording" }.mapTo(HashSet()) { it.channelId to it.start } }

    /** Whether the programme of [channelId] starting at [start] is being recorded now. */
    fun isCurrentlyAiring(channelId: Long, start: Long): Boolean = (channelId to start) in runningStarts

    // In-memory copy of the recording rules, searched by findRule.
    @JvmField
    @Volatile
    var channelList: List<RecordingRuleEntity> = emptyList()

    // Recordings whose stop has been requested.
    @JvmField val stopRequests: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    // Recordings to delete once the recorder reports them finished.
    val failedRecordings: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    // Planned stop time per recording id, filled by reconcileRecordings.
    @JvmField val scheduledTimes = ConcurrentHashMap<Long, Long>()

    /** The application as a Context; the recordings screen reads its files directory. */
    @JvmField
    val context: Context = app

    /** The recordings DAO, as the recording helpers read it. */
    val recordingDao: RecordingDao
        get() = recordingDao()

    /** The removable storage the recordings screen reports on, as [findRemovableStorage]. */
    fun usbStorageDir(): File? = findRemovableStorage()

    /** Runs [reconcileRecordings] for this manager; [GuardedRunner] holds the lock around it. */
    suspend fun reconcile() = reconcileRecordings(this)

    /**
     * One pass of the planner ([SequentialTask]): reloads the rules, then plans again, so rules
     * pick up guide data that arrived without any change to the recording tables.
     */
    suspend fun processUpdate(time: Long?) {
        refreshState()
        synchronizeAlarms(this)
    }

    /**
     * Schedules a one-time recording of [program] on [channel], or schedules its cancelled or
     * missed row again, and reports conflicts (the programme menu's "schedule recording").
     */
    suspend fun syncJob(channel: ChannelEntity, program: Program): ConflictResult =
        SyncJobRunner(this, channel, program)()

    /**
     * Adds a rule that records [program]'s title on [channel]: [kind] "weekly" at its weekday and
     * time of day, "series" at any airing; [newOnly] skips repeats. The schedule is planned at
     * once, so the result reports the conflicts of the recordings the rule planned.
     */
    suspend fun insertRule(channel: ChannelEntity, program: Program, kind: String, newOnly: Boolean): ConflictResult {
        // A rule finds its channel again by key, so a channel without one cannot get a rule.
        val key = resolveChannel(channel) ?: error("no key for channel ${channel.id}")
        val weekly = kind == "weekly"
        val (weekday, minute) = RecordingUtils.dayAndMinuteOf(program.start, TimeZone.getDefault())
        val ruleId = recordingDao.insertRule(
            RecordingRuleEntity(
                0L, kind, channel.playlistId, channel.id, key, channel.name, channel.logoUrl,
                program.title, if (weekly) weekday else null, if (weekly) minute else null, newOnly,
                System.currentTimeMillis(),
            )
        )
        refreshState()
        synchronizeAlarms(this)
        val planned = recordingDao.all().filter { it.ruleId == ruleId }.map { it.id }
        return checkConflicts(this, planned, channel.playlistId)
    }

    // The programme menu's actions (ProgramMenuDialog.runAction): true once done.

    /** Plans a one-time recording of [program], or cancels the one planned. */
    suspend fun toggleOnce(channel: ChannelEntity, program: Program): Boolean {
        if (isPlanned(channel.id, program.start)) cancelRules(channel, program.start) else syncJob(channel, program)
        return true
    }

    /** Whether a one-time recording is planned for [start] on the channel [channelId]. */
    suspend fun isPlanned(channelId: Long, start: Long): Boolean =
        recordingDao.all().any { it.channelId == channelId && it.start == start && it.status == "scheduled" }

    /** Marks or unmarks the weekday and time of [program] on [channel] (isPairEnabled). */
    fun setPairEnabled(channel: ChannelEntity, program: Program, enabled: Boolean): Boolean {
        val key = channel.id.toString() + "|" + program.start
        conflictPairs.value = if (enabled) conflictPairs.value + key else conflictPairs.value - key
        return true
    }

    suspend fun addWeeklyRule(channel: ChannelEntity, program: Program): Boolean = insertRule(channel, program, "weekly", false).let { true }

    suspend fun addSeriesRule(channel: ChannelEntity, program: Program): Boolean = insertRule(channel, program, "series", false).let { true }

    /** Records the new episodes of the series only, the answer to its clash with repeats. */
    suspend fun resolveConflict(channel: ChannelEntity, program: Program): Boolean = insertRule(channel, program, "series", true).let { true }

    suspend fun deleteRule(rule: RecordingRuleEntity): Boolean = deleteRule(rule.id, false).let { true }

    fun stopRecording(recordingId: Long): Boolean = requestStop(recordingId).let { true }

    /** Removes a rule and its unstarted recordings, and with [removeFutureJobs] its other recordings. */
    suspend fun deleteRule(ruleId: Long, removeFutureJobs: Boolean) =
        RuleCleaner(this, ruleId, removeFutureJobs)()

    /**
     * Cancels what is planned for the programme starting at [startTime] on [channel]: the rules
     * that planned it stop, and its recording is cancelled (or, once started, stopped).
     */
    suspend fun cancelRules(channel: ChannelEntity, startTime: Long) {
        val key = resolveChannel(channel)
        val rows = recordingDao.all().filter {
            it.start == startTime && (it.channelId == channel.id || (key != null && it.channelKey == key))
        }
        rows.mapNotNull { it.ruleId }.distinct().forEach { deleteRule(it, false) }
        stopAll(rows.map { it.id })
    }

    /**
     * Shows the next actionable storage warning popup.
     */
    fun showStorageWarning(activity: Activity) {
        // Only one storage dialog is open at a time, and only on a BaseActivity that is not
        // finishing.
        if (dialogShowing || activity.isFinishing || activity !is BaseActivity) return

        // Popups are stored as a small set of keys. One key is processed per call so popup
        // dismissal can immediately reveal the next warning.
        val pendingPopups = prefs().getStringSet("pending_popups", emptySet()) ?: emptySet()
        // The list order is the priority: storage_full is shown before anything else, almost_full
        // last.
        val popup = listOf("storage_full", "usb_full", "usb_missing", "almost_full")
            .firstOrNull { it in pendingPopups } ?: return
        
        // Remove the popup before it is displayed so it cannot return accidentally.
        // Showing storage_full also queues the almost_full notice.
        prefs().edit().putStringSet(
            "pending_popups",
            pendingPopups - popup + if (popup == "storage_full") setOf("almost_full") else emptySet()
        ).apply()
        
        // Set before show, so calls from addPopup while this dialog is open return at the guard.
        dialogShowing = true
        val builder = AlertDialog.Builder(activity)
            .setOnDismissListener {
                dialogShowing = false
                // Showing the next key chains the popups; the chain ends when no listed key is
                // pending.
                showStorageWarning(activity)
            }
        
        when (popup) {
            "storage_full" -> builder
                .setTitle(R.string.storage_full_title)
                .setMessage(R.string.storage_full_message)
                .setPositiveButton(R.string.ok) { _, _ ->
                    activity.startActivity(Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS))
                }
                .setNegativeButton(R.string.cancel, null)

            "almost_full" -> builder
                .setTitle(R.string.storage_low_title)
                .setMessage(R.string.storage_low_message)
                .setPositiveButton(R.string.ok) { _, _ ->
                    activity.startActivity(Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS))
                }
                .setNegativeButton(R.string.cancel, null)

            "usb_full" ->
                builder.setMessage(R.string.usb_full_message).setPositiveButton(R.string.close, null)

            else ->
                builder.setMessage(R.string.usb_missing_message).setPositiveButton(R.string.close, null)
        }.show()
    }

    /**
     * Starts RecorderService.
     *
     * @param force If false, a failed start is retried later through the alarm.
     */
    fun startRecorderService(force: Boolean) {
        runCatching {
            val context = app
            ContextCompat.startForegroundService(context, Intent(context, RecorderService::class.java))
        }.onFailure {
            if (!force) {
                // scheduleAlarm fires 30 seconds before the given time, so this retry triggers
                // about 2 seconds from now.
                scheduleAlarm(System.currentTimeMillis() + 32_000L)
            }
        }
    }

    /** Requests graceful stop of a recording. */
    /** A recording that runs and whose window is still open at [now]. */
    fun isActiveAt(r: RecordingEntity, now: Long) = r.status == "recording" && r.recStop > now

    /** The files of [r] (the recordings screen checks that they exist). */
    fun recordingFiles(r: RecordingEntity): List<File> = getRecordingFiles(r)

    /** The data reset: every running recording stops, then recordings and rules are dropped. */
    suspend fun cancelAll() {
        stopAll(this, recordingDao().all().map { it.id })
        withContext(Dispatchers.IO) {
            recordingDao().deleteAll()
            recordingDao().deleteAllRules()
        }
    }

    fun requestStop(recordingId: Long) {
        stopRequests += recordingId
    }

    /**
     * Cancels the recording [recordingId] (the programme menu's cancel, UiActionLambda case 2): a
     * running one is stopped and deleted once it has stopped, a planned one is marked canceled,
     * and the schedule is planned again. It runs on [scope], so the caller does not wait.
     */
    fun removeItem(recordingId: Long) {
        scope.launch {
            stopAll(listOf(recordingId))
            synchronizeAlarms(this@RecordingManager)
        }
    }

    /**
     * Checks which storage was used by the provided output files.
     */
    fun describeStorage(files: List<File>): String? {
        // Internal storage is app.filesDir. Anything else counts as USB.
        val internal = app.filesDir.path
        val usbMountPath = findRemovableStorage()?.path
        val used = files.map {
            val path = it.path
            // USB is tested first. Files outside filesDir count as "usb" even when no removable
            // storage is found now.
            if (usbMountPath != null && path.startsWith(usbMountPath))
                "usb"
            else if (path.startsWith(internal))
                "internal"
            else
                "usb"
        }.toSet()
        return when {
            // An empty list gives null; files on both kinds of storage give "both".
            used.isEmpty() -> null
            used.size > 1 -> "both"
            else -> used.first()
        }
    }

    /**
     * Finds a removable storage (USB) directory.
     */
    fun findRemovableStorage(): File? =
        app.getExternalFilesDirs(null).filterNotNull().filter { dir ->
            runCatching {
                // isExternalStorageRemovable throws for paths not on a known volume; such
                // directories are dropped. Among the rest the one with the most usable space wins.
                Environment.isExternalStorageRemovable(dir) &&
                        Environment.getExternalStorageState(dir) == Environment.MEDIA_MOUNTED
            }.getOrDefault(false) && dir.canWrite()
        }.maxByOrNull { it.usableSpace }

    /**
     * Determines whether a recording can start safely.
     */
    suspend fun isRecordingAllowed(recording: RecordingEntity): Boolean {
        // Every early return allows the recording. The user is asked only when an activity is
        // resumed, a channel of the same playlist is playing and getCount returns 1.
        if (!app.hasResumedActivity()) return true

        val startFlow = PlaybackManager.startPosition ?: return true
        val db = app.database
        val playingChannel =
            db.channelDao().getById(startFlow)
                ?: return true
        if (playingChannel.playlistId != recording.playlistId) return true

        val id = recording.playlistId
        val type = runCatching {
            app.cacheRepository.getCount(id)
        }.getOrNull() ?: return true
        if (type != 1) return true

        // Ask the user on the main thread; without an answer the recording goes ahead.
        val result = CompletableDeferred<Boolean>()
        withContext(Dispatchers.Main) {
            app.showExternalDialog(recording, result)
        }
        // No answer within 35 seconds counts as consent. Playback is stopped only when the
        // recording is allowed.
        val allowed = withTimeoutOrNull(35_000L) {
            result.await()
        } ?: true
        if (allowed) {
            withContext(Dispatchers.Main) {
                app.stopPlayback(recording)
            }
        }
        return allowed
    }

    /**
     * Resolves the persistent channel key from database channel data.
     *
     * @param channel Channel entity currently being recorded.
     * @return Channel key used for recording indexing,
     *         or null if no channel info is available.
     */
    suspend fun resolveChannel(channel: ChannelEntity): String? =
        app.cacheRepository.getChannelInfo(channel.playlistId)?.let {
            channel.getKeyFromList(it.key, it.type)
        }

    /**
     * Deletes all recording output files from disk.
     *
     * Also removes empty parent directories and the
     * recording's directories on USB and internal storage.
     *
     * @param recording Recording entity.
     */
    fun deleteFiles(recording: RecordingEntity) {
        // A null listing counts as empty, so deleting the parent is still attempted. The
        // recordings/<id> directories on both roots are then removed.
        getRecordingFiles(recording).forEach { file ->
            file.delete()
            // Cleanup empty parent directories
            file.parentFile?.let { parent ->
                if (parent.list().isNullOrEmpty()) {
                    parent.delete()
                }
            }
        }
        listOfNotNull(findRemovableStorage(), app.filesDir)
            .forEach { it.resolve("recordings/${recording.id}").deleteRecursively() }
    }

    /**
     * Returns the scheduled recording whose window contains [now] and the next scheduled start.
     */
    suspend fun getOverlapWindow(now: Long):
            Pair<RecordingEntity?, Long?> {
        // The return inside withLock still releases the mutex.
        lock.withLock {
            val all =
                recordingDao().all()

            // Current recording:
            // scheduled + inside actual recording window (pre + post included)
            val currentScheduled =
                all
                    .filter {
                        // Uses the buffered window; if several rows match, the earliest recStart
                        // wins.
                        it.status == "scheduled" &&
                                it.recStart <= now &&
                                it.recStop > now
                    }
                    .minByOrNull { it.recStart }

            // Next future scheduled startup
            val nextStart =
                all
                    .filter {
                        it.status == "scheduled" &&
                                it.recStart > now
                    }
                    .minOfOrNull { it.recStart }

            return currentScheduled to nextStart
        }
    }

    /**
     * Generates new scheduled recordings from matching EPG rules.
     */
    suspend fun generateSchedule(now: Long) {
        val dao = recordingDao()

        // Without rules there's nothing to generate.
        val rules = dao.rules().takeUnless { it.isEmpty() } ?: return

        // Used to compute day filters and the program window.
        val zone =
            TimeZone.getDefault()

        val schedules = dao.all()

        // Fetched EPG rows for all involved channel keys so we can match by start time.
        val epgRows =
            mutableListOf<app.zalleno.recording.Program>()

        // Per channel key: whether its schedule marks new episodes; used by new-only rules.
        val conflicts =
            mutableMapOf<String, Boolean>()

        // Channel cache keeps track of channel entity.
        val channels =
            mutableMapOf<String, ChannelEntity>()

        // Lookup for reconstructing actual schedule entities.
        val fullNowPlaying =
            mutableMapOf<Pair<String, Long>, Program>()

        for (rule in rules) {
            // Channels are cached per key. A rule whose channel cannot be found is skipped for
            // this run.
            val channel =
                channels[rule.channelKey]
                    ?: findChannel(
                        rule.playlistId,
                        rule.channelId,
                        rule.channelKey
                    )
                        ?.also {
                            channels[rule.channelKey] = it

                            // Keep the persisted channel id in sync.
                            if (it.id != rule.channelId)
                                dao.setRuleChannel(rule.id, it.id)
                        }
                    ?: continue

            // The conflicts map also marks a channel key as fetched, so each schedule is loaded
            // once even when several rules share the key.
            if (rule.channelKey !in conflicts) {
                val nowPlaying =
                    app
                        .cacheRepository
                        .fetchSchedule(
                            channel.playlistId,
                            channel.epgChannelId
                        )

                conflicts[rule.channelKey] =
                    nowPlaying.any { it.isNew }

                nowPlaying.forEach { program ->
                    epgRows +=
                        ScheduleProgram(
                            rule.channelKey,
                            program.title,
                            program.description,
                            program.start,
                            program.stop,
                            program.seasonNumber,
                            program.episodeNumber,
                            program.isNew
                        )
                    // A later program with the same channel key and start replaces the earlier one
                    // here.
                    fullNowPlaying[
                        rule.channelKey to
                                program.start
                    ] = program
                }
            }
        }

        val specs = rules.map {
            Rule(it.id, it.kind, it.channelKey, it.title, it.weekday, it.minuteOfDay, it.newOnly)
        }
        val infos = schedules.map { it.toRecordingInfo() }

        // Drop future rule recordings whose program no longer appears in the EPG.
        val matched = HashSet<Pair<String, Long>>()
        for (spec in specs) {
            // Matches of all rules are pooled, so a rule recording is kept when any rule still
            // matches its slot, not only its own.
            RecordingUtils.findMatchingPrograms(spec, epgRows, zone).forEach {
                matched.add(it.channelKey to it.start)
            }
        }
        // Only rule rows that are scheduled, never started and still in the future can become
        // stale.
        val stale = infos
            .filter {
                it.ruleId != null &&
                        it.status == "scheduled" &&
                        it.startedAt == null &&
                        it.start > now &&
                        (it.channelKey to it.start) !in matched
            }
            .map { it.id }
        if (stale.isNotEmpty()) dao.delete(stale)

        val remaining = infos.filter { it.id !in stale }
        // Every remaining row of any status occupies its channel slot, and the first rule to plan
        // a slot takes it from later rules.
        val taken = HashSet<Pair<String, Long>>()
        for (info in remaining) taken.add(info.channelKey to info.start)

        val planned = ArrayList<Pair<Rule, app.zalleno.recording.Program>>()
        for (spec in specs) {
            // Failed and canceled rows are left out, so those episodes can be planned again.
            val episodeKeys = HashSet<String>()
            remaining
                .filter { it.ruleId == spec.id && it.status != "failed" && it.status != "canceled" }
                .forEach { info -> info.episodeKey?.let { episodeKeys.add(it) } }

            val upcoming = RecordingUtils.findMatchingPrograms(spec, epgRows, zone)
                .filter { it.start > now }
            // Sorting by start makes the earliest airing of an episode the one that is kept.
            for (match in upcoming.sortedBy { it.start }) {
                if ((match.channelKey to match.start) in taken) continue
                if (spec.newOnly) {
                    // On channels that mark new episodes, only new ones are recorded.
                    if (!match.isNew && conflicts[match.channelKey] == true) continue
                    val key = RecordingUtils.episodeKey(
                        match.title,
                        match.description,
                        match.season,
                        match.episode
                    )
                    // A null episode key never counts as a duplicate, so every such airing is
                    // planned.
                    if (key != null && !episodeKeys.add(key)) continue
                }
                // Marking the slot keeps later rules from planning the same airing.
                taken.add(match.channelKey to match.start)
                planned.add(spec to match)
            }
        }

        // Rows are inserted in start order.
        for ((spec, match) in planned.sortedBy { it.second.start }) {
            val channel = channels[match.channelKey] ?: continue

            // Create the actual schedule row from the canonical EPG entity.
            val program =
                fullNowPlaying[
                    match.channelKey to
                            match.start
                ] ?: continue

            dao.insert(
                createRecording(
                    channel,
                    match.channelKey,
                    program,
                    spec.id
                )
            )
        }
    }

    /**
     * Finalizes a recording after RecorderService finishes writing files.
     */
    suspend fun finishRecording(
        recordingId: Long,
        status: String,
        reason: String?,
        files: List<File>
    ) {
        // Tracking for this id ends here whatever status the recorder reports.
        stopRequests -= recordingId
        scheduledTimes -= recordingId

        // Persist final state + output file list into the DB.
        recordingDao().get(recordingId)?.let { entity ->
            val now =
                System.currentTimeMillis()

            recordingDao().update(
                entity.copy(
                    status = status,
                    reason = reason,
                    storage =
                        describeStorage(
                            files
                        ),
                    files =
                        files
                            .joinToString("\n") {
                                it.absolutePath
                            }
                            .takeIf {
                                // An empty file list is stored as null.
                                it.isNotEmpty()
                            },
                    bytes =
                        files
                            .sumOf {
                                it.length()
                            },
                    endedAt = now
                )
            )
        }

        // Recordings marked for removal are deleted together with their files once finished.
        if (failedRecordings.remove(recordingId)) {
            // The row is read again after the update, so deleteFiles sees the file list just
            // stored.
            recordingDao().get(recordingId)?.let {
                deleteFiles(it)
                recordingDao().delete(
                    listOf(recordingId)
                )
            }
        }

        // storage_full queues almost_full again when shown, so the low-space notice follows it.
        if (reason == "storage") {
            addPopup("storage_full")
        } else if (
            status == "done" ||
            status == "partial"
        ) {
            val usb =
                findRemovableStorage()
                    ?.let { probeStorage(
                        StorageType.USB, it) }

            val internal =
                probeStorage(
                    StorageType.INTERNAL,
                    app.filesDir
                )
            // If internal storage cannot be probed, no low-space warning is raised.
            internal ?: return

            val maxDuration =
                getMaxDuration()

            // Prefer USB, then internal storage, when at least 256 MiB remain; else internal.
            val location =
                usb?.takeIf {
                    StorageInfo.usableBytes(it, maxDuration, true) >= 268_435_456L
                }
                    ?: internal.takeIf {
                        StorageInfo.usableBytes(it, maxDuration, usb != null) >= 268_435_456L
                    }
                    ?: internal

            // Skip the check when the total size is unknown.
            val total = location.total
            if (total > 0) {
                val free = location.free
                // Warns below 1,610,612,736 bytes (1.5 GiB) or below 10% of the total. On a 16 GiB
                // volume 10% is about 1.72 GB, so the percentage rule applies first.
                if (free < 1_610_612_736L || free * 100 < total * 10) {
                    val now = System.currentTimeMillis()
                    val prefs = prefs()
                    // Warn at most once a day.
                    if (now - prefs.getLong("almost_full_at", 0) >= 86_400_000) {
                        prefs.edit().putLong("almost_full_at", now).apply()
                        addPopup("almost_full")
                    }
                }
            }
        }
    }

    fun recordingDao(): RecordingDao =
        app.database.recordingDao()

    /** Shortcut for accessing the recording preferences. */
    fun prefs(): SharedPreferences =
        preferences

    /**
     * Checks whether the channel's schedule has new or numbered episodes.
     */
    suspend fun hasConflict(
        channel: ChannelEntity
    ): Boolean =
        app.cacheRepository
            .fetchSchedule(
                channel.playlistId,
                channel.epgChannelId
            ).any {
                it.isNew ||
                        it.seasonNumber != null &&
                        it.episodeNumber != null
            }

    /**
     * Difference between the device sync's total and media byte counts, at least 0.
     */
    fun getMaxDuration(): Long =
        app.deviceSync.latestInfo()?.let { info ->
            val free = info.bytesTotal - info.mediaBytes
            // A media count larger than the total yields 0, not a negative value.
            free.coerceAtLeast(0L)
        } ?: 0L

    /**
     * The key is ordered, so (1, 2) and (2, 1) are different pairs. Always false while the feature
     * flag is off.
     */
    fun isPairEnabled(
        channel1: Long,
        channel2: Long
    ): Boolean =
        FeatureFlags.isEnabled() &&
                channel1.toString() +
                "|" +
                channel2 in
                conflictPairs.value

    /**
     * Queues the one-time USB notice if USB storage was used before.
     */
    fun notifyUsbState(available: Boolean) {
        val prefs =
            prefs()
        // The notice is shown at most once, and only after USB storage has been used.
        if (
            prefs.getBoolean(
                "usb_used",
                false
            ) &&
            !prefs.getBoolean(
                "usb_notice_shown",
                false
            )
        ) {
            prefs
                .edit()
                .putBoolean(
                    "usb_notice_shown",
                    true
                )
                .apply()
            addPopup(
                if (available) {
                    "usb_full"
                } else {
                    "usb_missing"
                }
            )
        }
    }

    suspend fun updateFiles(
        recordingId: Long,
        files: ArrayList<File>
    ) {
        val entity =
            recordingDao()
                .get(recordingId)
                ?: return
        recordingDao()
            .update(
                entity.copy(
                    storage =
                        describeStorage(files),
                    files =
                        files
                            .joinToString("\n") {
                                it.absolutePath
                            },
                    bytes =
                        files.sumOf {
                            it.length()
                        }
                )
            )
    }

    fun addPopup(key: String) {
        // Persist first, then try to show it on the main thread.
        val pending =
            prefs().getStringSet("pending_popups", emptySet()).orEmpty() + key

        prefs()
            .edit()
            .putStringSet(
                "pending_popups",
                pending
            )
            .apply()

        // Dialogs must be created on the main thread. Without a current activity the key stays
        // pending until the next showStorageWarning call.
        handler.post {
            app.currentActivity?.let { showStorageWarning(it) }
        }
    }

    suspend fun refreshState() {
        // With the feature off, channelList keeps its previous contents for findRule.
        if (!FeatureFlags.isEnabled()) return
        withContext(Dispatchers.IO) {
            channelList = recordingDao().rules()
        }
    }

    suspend fun scheduleRecheck(
        recordingId: Long,
        delayed: Boolean
    ) {
        withContext(Dispatchers.IO) {
            // Delayed recordings are queued for deletion together with their files once
            // finishRecording runs.
            if (delayed) failedRecordings += recordingId
            requestStop(recordingId)
        }
    }

    suspend fun findChannel(playlistId: Long, channelId: Long, key: String?): ChannelEntity? {
        val dao = app.database.channelDao()
        val cachedPlaylist =
            app.cacheRepository
                .getChannelInfo(
                    playlistId
                )
        val cachedChannel =
            dao.getById(
                channelId
            )

        // Try the stored id first; fall back to resolving the key if the id changed.
        if (cachedChannel != null && (key == null ||
                cachedPlaylist?.let {
                    // Without cached playlist info this comparison is false for a non-null key,
                    // and the method then returns null below.
                    cachedChannel.getKeyFromList(
                        it.key,
                        it.type
                    )
                } == key)
        ) return cachedChannel

        // A moved channel can only be found by its key, which needs the playlist's cached key and
        // type.
        if (key == null || cachedPlaylist == null) return null
        return dao.forPlaylist(
            playlistId
        ).firstOrNull {
            it.getKeyFromList(
                cachedPlaylist.key,
                cachedPlaylist.type
            ) == key
        }
    }

    suspend fun findRule(channel: ChannelEntity, title: String, type: String): RecordingRuleEntity? =
        resolveChannel(
            channel
        )?.let { key ->
            channelList.find {
                it.kind == type &&
                        it.channelKey ==
                        key &&
                        RecordingUtils.normalizeTitle(it.title) ==
                        RecordingUtils.normalizeTitle(title)
            }
        }

    fun scheduleAlarm(earliest: Long?) {
        val alarm =
            app.getSystemService("alarm") as AlarmManager

        // The fixed request code and action make every call replace or cancel the same single
        // alarm.
        val pending =
            PendingIntent.getBroadcast(
                app,
                1,
                Intent(app, RecordingReceiver::class.java)
                    .setAction("app.zalleno.action.RECORDING"),
                PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_IMMUTABLE
            )
        if (earliest == null) {
            alarm.cancel(pending)
            return
        }
        // Fire 30 seconds before the earliest start.
        val trigger =
            earliest -
                    30_000L

        // Any exception while setting the alarm is swallowed, leaving no alarm armed by this call.
        runCatching {
            // canScheduleExactAlarms exists only from Android S. Below it exact alarms are always
            // used; without the permission the alarm may fire late.
            if (
                Build.VERSION.SDK_INT <
                Build.VERSION_CODES.S ||
                alarm.canScheduleExactAlarms()
            ) {
                alarm.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    trigger,
                    pending
                )
            } else {
                alarm.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    trigger,
                    pending
                )
            }
        }
    }

    companion object {

        /** A running recording whose window has closed; [ExpiredIdCounter] asks it to stop. */
        @JvmStatic
        fun isExpired(r: RecordingEntity, now: Long) = r.status == "recording" && r.recStop <= now

        /** Name of [isResolved] on the recordings screen. */
        @JvmStatic
        fun isCompleted(r: RecordingEntity, now: Long) = isResolved(r, now)

        /** Name of [probeStorage] on the recordings screen. */
        @JvmStatic
        fun storageInfo(type: StorageType, location: File): StorageInfo? = probeStorage(type, location)

        /**
         * Plans again under the lock: regenerates the rule schedule, arranges the windows and
         * sets the alarm. Does nothing while the recording feature is off.
         */
        @JvmStatic
        suspend fun synchronizeAlarms(rm: RecordingManager) {
            if (!FeatureFlags.isEnabled()) return
            GuardedRunner(rm)()
        }

        /** Stops and removes recordings for a removed rule ([RuleCleaner]); see [stopAll]. */
        @JvmStatic
        suspend fun cancelAlarms(rm: RecordingManager, ids: List<Long>, keep: Boolean) = rm.stopAll(ids, keep)

        /**
         * Follows the licence's recording flag ([ServiceStarter]): on, it launches the recording
         * tasks once; off, it cancels the alarm and stops the running recording.
         */
        @JvmStatic
        suspend fun startService(rm: RecordingManager) {
            ScheduleDispatcher(rm, 0).emit(FeatureFlags.isEnabled())
        }

        /** Converts DB entity to the scheduler's view of a recording. */
        fun RecordingEntity.toRecordingInfo() = Slot(
                id,
                channelKey ?: "id:$channelId",
                ruleId,
                start,
                stop,
                status,
                reason,
                episodeKey,
                startedAt,
                recStart,
                createdAt
        )

        /** Probes one storage location and returns free space details. */
        @JvmStatic
        fun probeStorage(type: StorageType, location: File): StorageInfo? =
            runCatching {
                // StatFs throws for an unusable path; that case gives null.
                val stats =
                    StatFs(location.path)

                StorageInfo(
                    type = type,
                    free = stats.availableBytes,
                    total = stats.totalBytes
                )
            }.getOrNull()

        /** Resets recordings left in "recording" state to scheduled, partial or failed. */
        @JvmStatic
        suspend fun markInterruptedRecordings(rm: RecordingManager) {
            val now = System.currentTimeMillis()
            val dao = rm.recordingDao()
            dao.all().forEach { recording ->
                if (recording.status != "recording") return@forEach
                // A window that is still open is scheduled again with no end time. Otherwise
                // written bytes decide between partial and failed.
                val abandoned = if (recording.recStop > now) "scheduled" else if (recording.bytes > 0) "partial" else "failed"
                dao.update(recording.copy(
                    status = abandoned,
                    reason = "interrupted",
                    endedAt = if (recording.recStop > now) null else now
                ))
            }
        }

        /** Cleans up stale rows, regenerates the schedule and arranges overlapping recording windows. */
        @JvmStatic
        suspend fun reconcileRecordings(rm: RecordingManager) {
            val now = System.currentTimeMillis()
            val dao = rm.recordingDao()
            // The cutoff passed is one day before now.
            dao.purgeCanceled(now - 86_400_000L)

            // Scheduled recordings whose window has passed were missed or interrupted.
            for (recording in dao.all()) {
                // recStop includes the post buffer. Rows that never started were missed; started
                // ones were interrupted.
                if (recording.status == "scheduled" && recording.recStop <= now) {
                    if (recording.startedAt == null) {
                        dao.setStatus(recording.id, "failed", "missed")
                    } else {
                        dao.setStatus(recording.id, if (recording.bytes > 0L) "partial" else "failed", "interrupted")
                    }
                }
            }

            // Remove future rows of rules that no longer exist.
            val ruleIds = HashSet<Long>()
            for (rule in dao.rules()) ruleIds.add(rule.id)
            val orphaned = dao.all()
                .filter {
                    val ruleId = it.ruleId
                    // Only never-started rows whose program has not ended are removed; recorded or
                    // running rows of deleted rules stay.
                    ruleId != null && ruleId !in ruleIds && it.startedAt == null &&
                        (it.status == "scheduled" || it.status == "canceled" || it.status == "failed") &&
                        it.stop > now
                }
                .map { it.id }
                .takeIf { it.isNotEmpty() }
            if (orphaned != null) dao.delete(orphaned)

            rm.generateSchedule(now)

            // Follow channels that moved to another id.
            for (recording in dao.all().filter { it.status == "scheduled" && it.channelKey != null }) {
                val channel = rm.findChannel(recording.playlistId, recording.channelId, recording.channelKey)
                if (channel != null && channel.id != recording.channelId) {
                    dao.setChannel(recording.id, channel.id)
                }
            }

            val all = dao.all()
            val entries = all.map { it.toRecordingInfo() }
                .filter {
                    // Rows stay in the arrangement until 5 minutes after their program ends.
                    // Conflict rows that never started are included so they can be reconsidered.
                    it.stop + 300_000L > now && (
                        it.status == "scheduled" || it.status == "recording" ||
                            it.status == "failed" && it.reason == "conflict" && it.startedAt == null)
                }
                .sortedWith(compareBy({ it.start }, { it.stop }, { it.id }, { it.channelKey }))

            // Running recordings and started scheduled ones are always kept; any other entry that
            // overlaps an accepted one becomes a conflict.
            val accepted = mutableListOf<Slot>()
            val plans = linkedMapOf<Long, Arranged>()
            entries@ for (entry in entries) {
                // Entries arrive earliest first, so earlier recordings claim their slot. Running
                // recordings and started scheduled ones are accepted even when they overlap an
                // accepted entry.
                if (entry.status != "recording" &&
                    (entry.status != "scheduled" || entry.startedAt == null) &&
                    accepted.isNotEmpty()
                ) {
                    for (other in accepted) {
                        // Overlap uses program times without buffers, so a program ending exactly
                        // when another begins is no conflict.
                        if (other.start < entry.stop && entry.start < other.stop) {
                            // A conflict row still gets the buffered window, so it can turn back
                            // into "scheduled" once the overlap is gone.
                            plans[entry.id] = Arranged(
                                entry.id,
                                entry.start - 120_000L,
                                entry.stop + 300_000L,
                                "failed",
                                "conflict"
                            )
                            continue@entries
                        }
                    }
                }
                accepted += entry
            }
            if (accepted.size > 1) accepted.sortWith(compareBy { it.start })

            // A running recording keeps its real recStart; every other entry nominally starts 2
            // minutes before its program.
            val nominalStarts = accepted.map {
                if (it.status == "recording") it.recStart else it.start - 120_000L
            }.toMutableList()
            val stops = accepted.map {
                it.stop + 300_000L
            }.toMutableList()
            for (index in 0 until accepted.size - 1) {
                val before = accepted[index]
                val after = accepted[index + 1]
                // Only neighbouring windows are compared, and the overlapping buffers collapse to
                // one boundary. If A airs until 20:00 and B starts at 20:01, A's stop 20:05 passes
                // B's nominal start 19:59, so both meet at max(20:00, 19:59) = 20:00.
                if (stops[index] > nominalStarts[index + 1]) {
                    // Collapse the overlapping pre/post buffers; a running recording keeps its start.
                    val buffered = maxOf(before.stop, after.start - 120_000L)
                    stops[index] = buffered
                    // A running recording's start is fixed, so only the earlier neighbour's stop
                    // moves in that case.
                    if (after.status != "recording") nominalStarts[index + 1] = buffered
                }
            }
            accepted.forEachIndexed { index, entry ->
                val current = entry.status == "recording"
                plans[entry.id] = Arranged(
                    entry.id,
                    nominalStarts[index],
                    stops[index],
                    if (current) "recording" else "scheduled",
                    if (current) entry.reason else null
                )
            }

            val arranged = entries.mapNotNull { plans[it.id] }
            val currentById = all.associateBy { it.id }
            for (plan in arranged) {
                val current = currentById[plan.id] ?: continue
                // The planned stop is kept for every arranged row, conflict rows included.
                rm.scheduledTimes[plan.id] = plan.stop
                if (current.status == "recording") {
                    // A running recording keeps its start, status and reason; only a changed stop
                    // is written.
                    if (current.recStop != plan.stop) {
                        // Only the stop of a running recording can change.
                        dao.setWindow(plan.id, current.recStart, plan.stop, "recording", current.reason)
                    }
                } else if (
                    current.recStart != plan.start ||
                    current.recStop != plan.stop ||
                    current.status != plan.status ||
                    current.reason != plan.reason
                ) {
                    // A started recording that is scheduled again keeps its reason.
                    val nextReason = if (plan.status == "scheduled" && current.startedAt != null) current.reason else plan.reason
                    dao.setWindow(plan.id, plan.start, plan.stop, plan.status, nextReason)
                }
            }

            val activeNow = arranged
                .filter { it.status == "scheduled" && it.start <= now && it.stop > now }
                .minByOrNull { it.start }
            val nextStart = arranged
                .filter { it.status == "scheduled" && it.start > now }
                .minOfOrNull { it.start }
            // A null nextStart cancels the alarm, so the alarm always matches the current plan.
            rm.scheduleAlarm(nextStart)
            // Start the service now if a recording is due or starts within 3 minutes.
            if (activeNow != null || nextStart != null && nextStart - now <= 180_000L) {
                rm.startRecorderService(false)
            }
        }

        /**
         * Paths are stored one per line; a null or blank list gives an empty result.
         */
        fun getRecordingFiles(r: RecordingEntity): ArrayList<File> =
            (r.files
                ?: "")
                .lines()
                .filter { it.isNotBlank() }
                .mapTo(ArrayList()) { File(it) }

        /**
         * Counts the busy recordings among [ids], finds the title of a recording that a conflict
         * row among them overlaps, and checks whether the playlist's count is 1.
         */
        @JvmStatic
        suspend fun checkConflicts(rm: RecordingManager, ids: List<Long>, playlistId: Long): ConflictResult {
            val all = rm.recordingDao().all()
            val touched = all.filter { it.id in ids }
            // Only the first conflict row among ids is examined. Its overlap partner is any other
            // scheduled or recording row over program times.
            val dummy = touched.firstOrNull { it.status == "failed" && it.reason == "conflict" }
            val conflict = dummy?.let {
                all.firstOrNull {
                    o ->
                    o.id != dummy.id &&
                    (o.status == "scheduled" || o.status == "recording") &&
                    o.start < dummy.stop && dummy.start < o.stop
                }
            }
            // An exception from getCount counts as not single.
            val single = runCatching { rm.app.cacheRepository.getCount(playlistId) }.getOrNull() == 1
            val busy = touched.count { it.status == "scheduled" || it.status == "recording" }
            return ConflictResult(busy, conflict?.title, single)
        }

        /** Requests a stop for each of the given recordings. */
        suspend fun stopAll(rm: RecordingManager, ids: Collection<Long>) {
            withContext(Dispatchers.IO) {
                ids.forEach { rm.requestStop(it) }
            }
        }

        /**
         * && binds tighter than ||, so only failed rows check the reason. A conflict failure stays
         * unresolved until its program has ended.
         */
        @JvmStatic
        fun isResolved(r: RecordingEntity, now: Long) =
            r.status == "done" || r.status == "partial" || r.status == "failed" && (r.reason != "conflict" || r.stop <= now)

        /**
         * Creates a scheduled recording from an EPG program.
         *
         * The recording window starts 2 minutes before the program and ends 5 minutes after it.
         *
         * @param channel Playlist channel matched to the program.
         * @param channelKey Channel key persisted with the recording.
         * @param program Source program from which recording metadata is copied.
         * @param ruleId Optional originating rule.
         * @return New [RecordingEntity] in "scheduled" state.
         */
        fun createRecording(
            channel: ChannelEntity,
            channelKey: String?,
            program: Program,
            ruleId: Long?
        ): RecordingEntity {
            val now =
                System.currentTimeMillis()
            // A program from 20:00 to 21:00 gets a recording window from 19:58 to 21:05.
            return RecordingEntity(
                playlistId =
                    channel.playlistId,
                channelId =
                    channel.id,
                channelKey =
                    channelKey,
                channelName =
                    channel.name,
                logoUrl =
                    channel.logoUrl,
                title =
                    program.title,
                description =
                    program.description,
                seasonNumber =
                    program.seasonNumber,
                episodeNumber =
                    program.episodeNumber,
                episodeKey =
                    RecordingUtils.episodeKey(
                        program.title,
                        program.description,
                        program.seasonNumber,
                        program.episodeNumber
                    ),
                start =
                    program.start,
                stop =
                    program.stop,
                recStart =
                    program.start -
                            120_000L,
                recStop =
                    program.stop +
                            300_000L,
                status =
                    "scheduled",
                ruleId =
                    ruleId,
                createdAt =
                    now
            )
        }
    }
}
