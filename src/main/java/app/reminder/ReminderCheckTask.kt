package app.reminder

private suspend fun ReminderScheduler.checkReminderTask() {
    // The next alarm is computed only from the loaded reminders.
    dataStore.await()
    scheduleNextAlarm()
}
