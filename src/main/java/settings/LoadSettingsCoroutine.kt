package settings

import app.zalleno.ui.settings.SettingsActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun loadSettings(activity: SettingsActivity) {
    activity.app.licenseManager.refresh()
    // Wait for a running refresh to finish, if there is one
    activity.app.ipmManager.refreshJob?.join()
    // Runs only after the license refresh and any running refresh job end.
    activity.openLicense()
}

/** The launch block of SettingsDialogClickListener 1 (the reset-config dialog). */
class LoadSettingsCoroutine(
    private val activity: SettingsActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadSettings(activity)
}
