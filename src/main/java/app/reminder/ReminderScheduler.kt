/*
 * Reminders reach remindersFlow from storage once ReminderLoader completes dataStore. addReminder
 * and removeReminder wait for that and then send every change through saveReminders. saveReminders
 * drops ended reminders, sorts by start, publishes, persists and re-arms the alarm.
 * scheduleNextAlarm always rebuilds the same PendingIntent, so setting it replaces the earlier
 * alarm and cancelling it clears the only one. When the alarm fires, getUpcomingReminders picks
 * what to show and the cache listener receives it.
 */
package app.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.zalleno.ZalleNoApp
import app.zalleno.data.reminders.ReminderManager.Reminder
import app.zalleno.data.reminders.ReminderReceiver
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import series.ChannelEntity

/**
 * Keeps the programme reminders (DependencyFactory case 11): the list lives in [remindersFlow],
 * is stored as JSON in the player repository, and one exact alarm to ReminderReceiver fires at
 * the next reminder's start. The tasks in this package ([ReminderLoader], [ReminderAlerter],
 * [ReminderCheckTask], [ReminderReset]) run on [scope].
 */
class ReminderScheduler(private val app: ZalleNoApp) {

    /**
     * A supervisor job on the IO dispatcher, so one failing task does not cancel the others.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Completed once [ReminderLoader] has read the stored list; the other tasks wait for it. */
    val dataStore = CompletableDeferred<Unit>()

    /**
     * Empty until loaded. After that, saveReminders publishes here a list with no ended reminders,
     * sorted by start.
     */
    val remindersFlow = MutableStateFlow<List<Reminder>>(emptyList())

    /** The reminders as the player panel follows them (InitialSyncJob). */
    val searchResults get() = remindersFlow

    /**
     * ignoreUnknownKeys lets stored JSON that carries extra keys still decode.
     */
    val json = Json { ignoreUnknownKeys = true }

    /** The application, whose player repository stores the list. */
    val repository: ZalleNoApp
        get() = app

    /** Shows a reminder whose programme starts now; [ReminderReceiveJob] sets it. */
    @Volatile
    var cache: UpcomingReminderListener? = null

    /**
     * Serialises saveReminders so that two saves never interleave their publish and write steps.
     */
    private val saving = Mutex()

    /**
     * Adds a reminder for [title] on [channel] from [start] to [stop]. Returns true when added,
     * false when one for this channel and start exists, null when [LIMIT] reminders are set.
     */
    suspend fun addReminder(channel: ChannelEntity, title: String, start: Long, stop: Long): Boolean? {
        // Without this wait, a new reminder would be checked against an empty list, and saving it
        // would overwrite the stored reminders with just that one.
        dataStore.await()
        val key = app.scheduleRepository.resolveChannel(channel)
        val reminder = Reminder(channel.id, key, channel.playlistId, channel.name, title, start, stop)
        val current = remindersFlow.value
        // The duplicate check comes before the limit. Re-adding an existing reminder while at the
        // limit therefore returns false, not null.
        if (current.any { it.uniqueKey() == reminder.uniqueKey() }) return false
        // Example: with 50 reminders set, a 51st returns null and nothing is saved.
        if (current.size >= LIMIT) return null
        saveReminders(current + reminder)
        return true
    }

    /** Whether a reminder is set for the programme at [start] on the channel [channelId]. */
    fun hasReminder(channelId: Long, start: Long): Boolean =
        remindersFlow.value.any { it.channelId == channelId && it.start == start }

    /** Whether a one-time recording is planned for [start] on the channel [channelId] (RecordingManager.isPlanned). */
    fun isScheduled(channelId: Long, start: Long): Boolean = kotlinx.coroutines.runBlocking { app.scheduleRepository.isPlanned(channelId, start) }

    suspend fun removeReminder(reminder: Reminder) {
        dataStore.await()
        // Reminders matching by uniqueKey are removed. When none matches, the list is saved
        // anyway, which still drops ended reminders and re-arms the alarm.
        saveReminders(remindersFlow.value.filter { it.uniqueKey() != reminder.uniqueKey() })
    }

    /** Removes every reminder and its alarm (the hotel reset). */
    suspend fun clearAll() = ReminderReset(this)(scope)

    /** Sets the alarm for the next reminder again, in the background. */
    fun refreshAsync() {
        scope.launch(block = ReminderCheckTask(this))
    }

    /** The channel a reminder is for, followed by its key when its id changed; null when gone. */
    suspend fun findProgramForReminder(reminder: Reminder): ChannelEntity? =
        app.scheduleRepository.findChannel(reminder.playlistId, reminder.channelId, reminder.channelKey)

    /**
     * Reminders whose programme starts now (within a minute, as exact alarms may come early)
     * and has not ended, earliest first.
     */
    fun getUpcomingReminders(now: Long): List<Reminder> =
        remindersFlow.value.filter { it.start <= now + 60_000L && it.stop > now }.sortedBy { it.start }

    /** Keeps [reminders] without the ended ones, stores them and sets the next alarm. */
    suspend fun saveReminders(reminders: List<Reminder>) {
        saving.withLock {
            val now = System.currentTimeMillis()
            // Example: at now = 1000, a reminder with stop 1000 is dropped and one with stop 1001
            // is kept.
            val kept = reminders.filter { it.stop > now }.sortedBy { it.start }
            remindersFlow.value = kept
            repository.playerRepository.setRemindersJson(json.encodeToString(ListSerializer(Reminder.serializer()), kept))
        }
        // Runs after the lock is released and reads the list just published.
        scheduleNextAlarm()
    }

    /** One exact alarm at the next start still to come; none when no reminder is left. */
    fun scheduleNextAlarm() {
        val now = System.currentTimeMillis()
        // Only starts strictly after now count, so a programme already running gets no alarm.
        val next = remindersFlow.value.filter { it.start > now }.minOfOrNull { it.start }
        val alarm = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The request code, intent and flags are the same every time. This matches the earlier
        // PendingIntent, and FLAG_UPDATE_CURRENT updates it instead of adding a second one.
        val pending = PendingIntent.getBroadcast(
            app, 2, Intent(app, ReminderReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        if (next == null) {
            alarm.cancel(pending)
            return
        }
        // Without the exact-alarm permission the alarm may come a little late.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarm.canScheduleExactAlarms()) {
            // Below Android 12 exact alarms need no runtime grant, so canScheduleExactAlarms is
            // only asked from S on.
            alarm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, pending)
        } else {
            alarm.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, pending)
        }
    }

    /** Receives the reminder whose programme starts now ([ReminderAlerter]). */
    fun interface UpcomingReminderListener {
        fun onUpcomingReminder(reminder: Reminder)
    }

    companion object {
        /** Most reminders that can be set at once (RecordingCoroutine's message names it). */
        const val LIMIT = 50
    }
}
