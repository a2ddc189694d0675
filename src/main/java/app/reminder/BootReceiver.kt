/*
 * Handles boot broadcasts by running BootStarter's launch on the main thread inside goAsync. The
 * receiver returns at once, and the broadcast stays open until the launch ends.
 */
package app.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.zalleno.ZalleNoApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Opens the app after the device boots when the open-on-boot setting is on
 * ([BootStarter.launchAppOnBoot]). The application's start sets the reminder and recording
 * alarms again, which a reboot clears.
 */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // Every other action is ignored. Only the platform's boot-completed action and
        // BootStarter's extra boot actions get through.
        if (action != Intent.ACTION_BOOT_COMPLETED && action !in BootStarter.bootActions) return
        val app = context.applicationContext as ZalleNoApp
        // The launch waits 6 s, so the broadcast stays pending until it is done.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.Main.immediate).launch {
            try {
                BootStarter.launchAppOnBoot(app)
            } finally {
                // This sits in finally, so the broadcast is released even when the launch throws
                // or is cancelled.
                pendingResult.finish()
            }
        }
    }
}
