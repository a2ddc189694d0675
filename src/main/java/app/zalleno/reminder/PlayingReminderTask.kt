package app.zalleno.reminder

import app.zalleno.data.reminders.ReminderManager.Reminder
import kotlinx.coroutines.CoroutineScope

/** A reminder for the channel that is playing needs no pop-up: it is dropped. */
class PlayingReminderTask(private val reminder: Reminder) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = reminder.removeReminder()
}
