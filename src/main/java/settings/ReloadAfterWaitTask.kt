/*
 * Logs out through the license manager, then opens the license screen once logout has returned;
 * invoke ignores its coroutine scope.
 */
package settings

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.zalleno.ui.settings.SettingsActivity

class ReloadAfterWaitTask(
    private val activity: SettingsActivity,
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: SettingsActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(activity)

    suspend fun run() {
        activity.app.licenseManager().logout()
        activity.openLicense()
    }

    override suspend fun invoke(scope: CoroutineScope) = run()
}
