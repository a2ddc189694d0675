/*
 * Takes the reminder held by a popup out of the given ReminderScheduler, then asks that same
 * scheduler to refresh asynchronously.
 */
package app.zalleno.reminder

import app.reminder.ReminderScheduler

private class ReminderRescheduleCoroutine(
  private val reminderHolder: ReminderPopup,
) {

  suspend fun run(manager: ReminderScheduler) {
    manager.removeReminder(reminderHolder.reminder)
    manager.refreshAsync()
  }
}

internal suspend fun ReminderScheduler.rescheduleReminder(reminderHolder: ReminderPopup) =
  ReminderRescheduleCoroutine(reminderHolder).run(this)
