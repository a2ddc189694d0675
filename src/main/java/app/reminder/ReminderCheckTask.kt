package app.reminder

import kotlinx.coroutines.CoroutineScope

private suspend fun ReminderScheduler.checkReminderTask() {
    // The next alarm is computed only from the loaded reminders.
    dataStore.await()
    scheduleNextAlarm()
}

/** Sets the alarm for the next reminder again ([ReminderScheduler.refreshAsync]). */
class ReminderCheckTask(private val scheduler: ReminderScheduler) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scheduler.checkReminderTask()
}
