package app.reminder

private suspend fun ReminderScheduler.alertDueReminders() {
    dataStore.await()

    val now = System.currentTimeMillis()
    // Expired reminders cause a full save; otherwise only the next alarm is rescheduled.
    if (remindersFlow.value.any { it.stop <= now }) saveReminders(remindersFlow.value)
    else scheduleNextAlarm()

    getUpcomingReminders(now).firstOrNull()?.let { next ->
        cache?.onUpcomingReminder(next)
    }
}
