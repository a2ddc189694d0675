/*
 * A confirm callback that launches ReminderNotifier.playChannel for the stored channel in the
 * activity's lifecycle scope, whatever its kind.
 */
package listeners

import adapter.BaseActivity
import androidx.lifecycle.lifecycleScope
import app.zalleno.reminder.ReminderNotifier
import kotlinx.coroutines.launch
import series.ChannelEntity

/**
 * Opens [channel] once the access code is confirmed. Kind 13 is the reminder's locked-group
 * prompt (ReminderNotifier.maybeShowReminder).
 */
class OpenChannelAction(
    private val activity: BaseActivity,
    private val kind: Int,
    private val channel: ChannelEntity,
) : () -> Unit {
    override fun invoke() {
        // The lifecycle scope cancels the launch if the activity is destroyed first.
        activity.lifecycleScope.launch { ReminderNotifier.playChannel(activity, channel) }
    }
}
