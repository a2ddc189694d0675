/*
 * After the reminders have loaded, either saves the current list or only reschedules the next
 * alarm. The earliest upcoming reminder, if any, is then handed to the cache listener.
 */
package app.reminder

import kotlinx.coroutines.CoroutineScope

private suspend fun ReminderScheduler.alertDueReminders() {
    dataStore.await()

    val now = System.currentTimeMillis()
    // Saving runs only when some reminder has already ended, that is, its stop time is at or
    // before now.
    if (remindersFlow.value.any { it.stop <= now }) saveReminders(remindersFlow.value)
    else scheduleNextAlarm()

    getUpcomingReminders(now).firstOrNull()?.let { next ->
        cache?.onUpcomingReminder(next)
    }
}

/** Hands the reminder whose programme starts now to the scheduler's listener ([ReminderReceiveJob]). */
class ReminderAlerter(private val scheduler: ReminderScheduler) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scheduler.alertDueReminders()
}
