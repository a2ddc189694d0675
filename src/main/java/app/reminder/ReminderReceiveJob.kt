/*
 * Runs after a reminder alarm. It first makes sure the scheduler has a listener, then runs
 * ReminderAlerter in a child scope and waits for it to complete. Only then is the broadcast
 * released.
 */
package app.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.zalleno.ZalleNoApp
import app.zalleno.telemetry.DispatchLambda
import kotlinx.coroutines.coroutineScope

/**
 * Handles a reminder alarm for ReminderReceiver: the reminder whose programme starts now goes to
 * the current screen's pop-up (DispatchLambda case 17), the next alarm is set, and the broadcast
 * is finished.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
suspend fun ReminderReceiveJob(app: ZalleNoApp, intent: Intent, pendingResult: BroadcastReceiver.PendingResult, context: Context) {
    try {
        val scheduler = app.channelRepository
        // The listener is created only while none is set, so later alarms reuse the first one.
        if (scheduler.cache == null) {
            val popup = DispatchLambda(17)
            scheduler.cache = ReminderScheduler.UpcomingReminderListener { popup.invoke(it) }
        }
        coroutineScope { ReminderAlerter(scheduler)(this) }
    } finally {
        // This sits in finally, so the broadcast is finished even when alerting fails.
        pendingResult.finish()
    }
}
