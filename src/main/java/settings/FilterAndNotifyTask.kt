/*
 * Removes one keyword from a settings group, then toasts a message built from messageId and the
 * formatted keyword, and pops the current screen; invoke ignores its scope.
 */
package settings

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import adapter.toast
import app.zalleno.ui.settings.SettingsActivity
import app.zalleno.telemetry.DispatchLambda

class FilterAndNotifyTask(
    private val item: ItemGroup,
    private val keyword: String,
    private val activity: SettingsActivity,
    private val messageId: Int,
    private val formatter: DispatchLambda,
) : suspend (CoroutineScope) -> Unit {
    constructor(item: ItemGroup, keyword: String, activity: SettingsActivity, messageId: Int, formatter: DispatchLambda, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(item, keyword, activity, messageId, formatter)

    suspend fun run() {
        // minus builds a new collection, so item.items is untouched until action receives the
        // result; e.g. items a, b with keyword b passes just a.
        val list = item.items.minus(keyword)
        item.action(list)
        activity.toast(
            activity.getString(
                messageId,
                formatter.invoke(keyword),
            ),
            false,
        )
        activity.popScreen()
    }

    override suspend fun invoke(scope: CoroutineScope) = run()
}
