/*
 * Adds a reminder for one program through the channel repository, shows the outcome as a toast,
 * then calls onDone.
 */
package adapter

import app.zalleno.R

import startup.AppInstanceHolder
import java.util.Date

class RecordingCoroutine(
    private val host: ProgramMenuDialog,
    private val title: String,
    private val startTime: Long,
    private val endTime: Long,
    private val onDone: () -> Unit
) {
    suspend fun run() {

        // first register, then notify the user
        val reminder = AppInstanceHolder.getInstance().channelRepository.addReminder(host.channel, title, startTime, endTime)

        val ctx = host.activity
        // addReminder has three outcomes: null means the reminder limit was reached, true means a
        // new reminder, and false means one already existed.
        val message = if (reminder == null) {
            ctx.getString(R.string.reminder_limit_reached, 50)
        } else if (reminder) {
            val time = host.timeFormat.format(Date(startTime))
            ctx.getString(R.string.record_program_now_done, title, time)
        } else {
            ctx.getString(R.string.reminder_exists)
        }
        MessageToaster.showText(host.activity, message, false)

        // then notify the caller
        onDone()
    }
}
