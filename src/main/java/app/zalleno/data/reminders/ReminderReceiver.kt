/*
 * Hands each incoming broadcast to ReminderReceiveJob on a coroutine, using goAsync so the
 * broadcast stays open while that work runs after onReceive returns.
 */
package app.zalleno.data.reminders

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.zalleno.ZalleNoApp
import app.reminder.ReminderReceiveJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        val app = context.applicationContext as ZalleNoApp
        // goAsync has to be called inside onReceive; its pending result is passed on to the job.
        val pendingResult = goAsync()

        // Main.immediate starts the coroutine right away when onReceive is already on the main
        // thread.
        CoroutineScope(
            Dispatchers.Main.immediate,
        ).launch {
            ReminderReceiveJob(app, intent, pendingResult, context)
        }
    }
}
