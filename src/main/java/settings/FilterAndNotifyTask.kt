package settings

import adapter.toast
import app.zalleno.ui.settings.SettingsActivity
import app.zalleno.telemetry.DispatchLambda

class FilterAndNotifyTask(
    private val item: ItemGroup,
    private val keyword: String,
    private val activity: SettingsActivity,
    private val messageId: Int,
    private val formatter: DispatchLambda,
) {
    suspend fun run() {
        val list = item.items.minus(keyword)
        // The filtered list is applied before the toast, so the message describes a state that is
        // already in place.
        item.action(list)
        activity.toast(
            activity.getString(
                messageId,
                formatter.describe(keyword),
            ),
            false,
        )
        activity.popScreen()
    }
}
