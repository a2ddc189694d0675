package app.reminder

import app.zalleno.data.reminders.ReminderManager.Reminder
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

private suspend fun ReminderScheduler.loadReminders() {
    // Missing or unreadable stored data yields an empty list.
    remindersFlow.value = runCatching {
        repository.playerRepository.getRemindersJson()?.let {
            json.decodeFromString(ListSerializer(Reminder.serializer()), it)
        } ?: emptyList()
    }.getOrElse { emptyList() }

    // Completing here releases the tasks that wait on dataStore.
    dataStore.complete(Unit)
    saveReminders(remindersFlow.value)
}

/** Loads the stored reminders at startup; IdleStartupHandler launches it on the scheduler's scope. */
class ReminderLoader(
    private val scheduler: ReminderScheduler,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scheduler.loadReminders()
}
