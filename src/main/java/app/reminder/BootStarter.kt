/*
 * Decides after boot whether to open the app and opens it. It first reads the stored openOnBoot
 * setting, falling back to the store default, then checks boot readiness on the IO dispatcher and
 * waits six seconds. It stops if an activity has already resumed, and otherwise launches the TV
 * launch intent, or the normal one, in a new task.
 */
package app.reminder

import android.content.Intent
import android.os.Build
import android.provider.Settings
import app.zalleno.ZalleNoApp
import app.prefs.settingsFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

object BootStarter {
    val bootActions: Set<String> = setOf(
        "android.intent.action.QUICKBOOT_POWERON",
        "com.htc.intent.action.QUICKBOOT_POWERON",
    )

    suspend fun isStartOnBootEnabled(app: ZalleNoApp): Boolean {
        // The first emitted settings value is used, and a null openOnBoot falls back to the
        // store's default.
        return app.playerRepository.settingsFlow.first().openOnBoot ?: app.store.isStartOnBootDefault()
    }

    suspend fun launchAppOnBoot(app: ZalleNoApp) {
        if (!isStartOnBootEnabled(app)) return
        if (!withContext(Dispatchers.IO) { TvPlayerRuntimeStore.shared.bootReadiness(app) }) return
        delay(6000)
        if (app.hasResumedActivity()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Settings.canDrawOverlays(app)
        }
        val packageManager = app.packageManager
        // If the package has neither a leanback nor a normal launch intent, nothing is started.
        val launchIntent = packageManager.getLeanbackLaunchIntentForPackage(app.packageName)
            ?: packageManager.getLaunchIntentForPackage(app.packageName)
            ?: return
        // A failure to start the activity is swallowed.
        runCatching { app.startActivity(launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}
