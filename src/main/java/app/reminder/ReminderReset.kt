/*
 * Clears all reminders by saving an empty list. The await makes it wait until ReminderLoader has
 * completed dataStore.
 */
package app.reminder

import kotlinx.coroutines.CoroutineScope

private suspend fun ReminderScheduler.resetReminders() {
    dataStore.await()
    saveReminders(emptyList())
}

/** Removes every reminder and its alarm. */
class ReminderReset(private val scheduler: ReminderScheduler) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scheduler.resetReminders()
}
