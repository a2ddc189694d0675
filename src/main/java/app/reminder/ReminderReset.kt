package app.reminder

private suspend fun ReminderScheduler.resetReminders() {
    // Waiting for the load keeps the stored list from replacing this reset.
    dataStore.await()
    saveReminders(emptyList())
}
