/*
 * Shows the popup's reminder through ReminderNotifier.maybeShowReminder, then, even if that
 * throws, removes it, clears its key from dismissedIds and asks the repository to refresh.
 */
package app.zalleno.reminder

import app.zalleno.ZalleNoApp

private class ReminderDismissCoroutine(
  private val reminderHolder: ReminderPopup,
) {

  suspend fun run() {
    val reminder = reminderHolder.reminder
    try {
      ReminderNotifier.maybeShowReminder(reminderHolder.activity, reminder)
    } finally {
      ZalleNoApp.getInstance().channelRepository.removeReminder(reminder)
      ReminderNotifier.dismissedIds.remove(reminder.uniqueKey())
      ZalleNoApp.getInstance().channelRepository.refreshAsync()
    }
  }
}

internal suspend fun ReminderPopup.dismissReminder() =
  ReminderDismissCoroutine(this).run()
