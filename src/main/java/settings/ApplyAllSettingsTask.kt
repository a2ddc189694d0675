package settings

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import adapter.toast
import app.zalleno.ui.settings.SettingsActivity

class ApplyAllSettingsTask(
    private val list: ArrayList<ItemGroup>,
    private val activity: SettingsActivity,
    private val messageId: Int,
) : suspend (CoroutineScope) -> Unit {
    constructor(list: ArrayList<ItemGroup>, activity: SettingsActivity, messageId: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(list, activity, messageId)

    /**
     * Sets every group in [list] to an empty list, one after another,
     * then shows [messageId] and refreshes the screen.
     */
    suspend operator fun invoke() {
        // Groups are cleared in list order. An empty list clears nothing but still shows the
        // message and pops the screen.
        list.forEach { item ->
            item.action(listOf())
        }
        activity.toast(
            activity.getString(
                messageId,
            ),
            false,
        )
        activity.popScreen()
    }

    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
