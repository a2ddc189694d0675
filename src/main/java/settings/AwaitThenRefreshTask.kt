package settings

import app.zalleno.ui.settings.SettingsActivity

class AwaitThenRefreshTask(
    private val continuation: suspend () -> Unit,
    private val activity: SettingsActivity,
) {
    suspend fun run() {
        // The refresh runs only after the continuation returns. An exception skips it.
        continuation.invoke()
        activity.refresh()
    }
}
