package app.reminder

import app.zalleno.data.reminders.ReminderManager.Reminder
import kotlinx.serialization.builtins.ListSerializer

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
