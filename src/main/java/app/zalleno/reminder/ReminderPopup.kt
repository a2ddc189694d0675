package app.zalleno.reminder

import adapter.BaseActivity
import android.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.zalleno.R
import app.zalleno.ZalleNoApp
import app.zalleno.data.reminders.ReminderManager.Reminder
import kotlinx.coroutines.launch

/**
 * The pop-up of a reminder whose programme starts: "Watch" opens the channel
 * ([dismissReminder]), "Close" drops the reminder ([rescheduleReminder]). [mine] is true when the
 * alarm came on time (within 30 s of the start); then "Watch" has the focus.
 * [ReminderNotifier.currentPopup] holds it while it shows.
 */
class ReminderPopup(
    @JvmField val activity: BaseActivity,
    @JvmField val reminder: Reminder,
    mine: Boolean,
) {
    private val dialog: AlertDialog = AlertDialog.Builder(activity)
        .setTitle(R.string.reminder_live_program_title)
        .setMessage(reminder.title + "\n" + reminder.channelName)
        .setPositiveButton(R.string.recording_action_watch) { _, _ ->
            activity.lifecycleScope.launch { dismissReminder() }
        }
        .setNegativeButton(R.string.close) { _, _ ->
            activity.lifecycleScope.launch {
                ZalleNoApp.getInstance().channelRepository.rescheduleReminder(this@ReminderPopup)
            }
        }
        .setOnDismissListener {
            if (ReminderNotifier.currentPopup === this) ReminderNotifier.currentPopup = null
        }
        .show()

    init {
        dialog.getButton(if (mine) AlertDialog.BUTTON_POSITIVE else AlertDialog.BUTTON_NEGATIVE)?.requestFocus()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
