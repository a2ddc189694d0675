/*
 * Removes a reminder from the app-wide channel repository and then calls refreshAsync on it; the
 * extension function is the entry point.
 */
package app.zalleno.reminder

import app.zalleno.ZalleNoApp
import app.zalleno.data.reminders.ReminderManager.Reminder

private class ReminderRemoveCoroutine(
  private val reminder: Reminder,
) {

  suspend fun run() {
    ZalleNoApp.getInstance().channelRepository.removeReminder(reminder)
    ZalleNoApp.getInstance().channelRepository.refreshAsync()
  }
}

internal suspend fun Reminder.removeReminder() = ReminderRemoveCoroutine(this).run()
