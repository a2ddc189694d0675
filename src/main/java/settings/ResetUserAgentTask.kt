/*
 * Restores a fixed user agent string, writing it both to preferences and to the app's userAgent
 * field before popping the screen; invoke ignores its coroutine scope.
 */
package settings

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.zalleno.ui.settings.SettingsActivity

class ResetUserAgentTask(
    private val activity: SettingsActivity,
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: SettingsActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(activity)

    suspend fun run() {
        SettingsActivity.getPrefs().setDefaultUserAgent("ZalleNo/0.6.68 (Android TV)")
        activity.app.userAgent = "ZalleNo/0.6.68 (Android TV)"
        activity.popScreen()
    }

    override suspend fun invoke(scope: CoroutineScope) = run()
}
