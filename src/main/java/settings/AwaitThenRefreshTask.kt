/*
 * Runs a suspend action and then refreshes the settings activity as a coroutine body; invoke
 * ignores its scope, and refresh runs only after continuation returns without throwing.
 */
package settings

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.zalleno.ui.settings.SettingsActivity

class AwaitThenRefreshTask(
    private val continuation: suspend () -> Unit,
    private val activity: SettingsActivity,
) : suspend (CoroutineScope) -> Unit {
    constructor(continuation: suspend () -> Unit, activity: SettingsActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(continuation, activity)

    suspend fun run() {
        continuation.invoke()
        activity.refresh()
    }

    override suspend fun invoke(scope: CoroutineScope) = run()
}
