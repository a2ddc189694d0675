/*
 * Turns a matching broadcast into a call that starts the recorder service through the
 * application's schedule repository.
 */
package app.zalleno.data.recordings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.zalleno.ZalleNoApp

class RecordingReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        // Only this exact action string goes on; any other intent, or one with no action, is
        // dropped.
        if (intent.action != "app.zalleno.action.RECORDING") return

        // This cast throws ClassCastException unless the application class is ZalleNoApp.
        val app = context.applicationContext as ZalleNoApp
        app.scheduleRepository.startRecorderService(true)
    }
}
