/*
 * Looks up the reminder matching the query key, closes a popup already showing it, passes it to
 * ReminderNotifier.maybeShowReminder, and then removes it from the repository even if showing
 * throws.
 */
package app.zalleno.reminder

import app.zalleno.ZalleNoApp
import app.zalleno.ui.home.HomeActivity

private class HomeReminderSyncCoroutine(
  private val activity: HomeActivity,
  private val query: String,
) {

  suspend fun run() {
    val reminder = ZalleNoApp.getInstance().channelRepository.remindersFlow.value.firstOrNull { it.uniqueKey() == query } ?: return
    // add returns false if the key is already held, so overlapping calls for one reminder return
    // here; the finally block releases the key.
    if (!ReminderNotifier.dismissedIds.add(reminder.uniqueKey())) return
    ReminderNotifier.currentPopup?.takeIf { activePopup ->
      activePopup.reminder.uniqueKey() == reminder.uniqueKey()
    }?.let { activePopup ->
      activePopup.dismiss()
      ReminderNotifier.currentPopup = null
    }
    try {
      ReminderNotifier.maybeShowReminder(activity, reminder)
    } finally {
      ZalleNoApp.getInstance().channelRepository.removeReminder(reminder)
      ReminderNotifier.dismissedIds.remove(reminder.uniqueKey())
    }
  }
}

internal suspend fun HomeActivity.syncReminder(query: String) =
  HomeReminderSyncCoroutine(this, query).run()
