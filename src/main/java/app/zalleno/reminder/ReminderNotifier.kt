/*
 * Handles a due program reminder. showReminderPopup either returns, launches a PlayingReminderTask
 * when the reminder's channel is already playing, or creates the one ReminderPopup.
 * maybeShowReminder looks up the reminder's program and channel, stops if that channel is already
 * on screen, and may ask for the access code when a PIN is set and the channel's group is blocked.
 * Otherwise it calls playChannel, which opens the channel within its filtered group list.
 * currentPopup and dismissedIds are shared by these calls.
 */
package app.zalleno.reminder

import access.Dialogs
import androidx.lifecycle.lifecycleScope
import app.zalleno.ZalleNoApp
import app.zalleno.R
import app.zalleno.data.reminders.ReminderManager.Reminder
import app.zalleno.ui.home.HomeActivity
import app.zalleno.ui.license.LicenseActivity
import app.zalleno.ui.playback.PlaybackActivity
import callbacks.DismissAction
import adapter.BaseActivity
import adapter.PlaybackManager
import common.Toasts
import startup.AppInstanceHolder
import series.ChannelEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import listeners.OpenChannelAction
import app.prefs.prefs
import session.Restricted

object ReminderNotifier {
    /**
     * showReminderPopup returns without doing anything while this is non-null, so only one popup
     * exists at a time.
     */
    @JvmField
    var currentPopup: ReminderPopup? = null

    /**
     * Holds reminder uniqueKey() values; a reminder whose key is here never gets a popup again.
     */
    @JvmField
    val dismissedIds = HashSet<String>()

    @JvmStatic
    suspend fun maybeShowReminder(activity: BaseActivity, reminder: Reminder) {
        // A null result means no matching program was found, so a toast with the reminder title is
        // shown and nothing opens.
        val channel = AppInstanceHolder.getInstance().channelRepository.findProgramForReminder(reminder)
        if (channel == null) {
            Toasts.show(activity, activity.getString(R.string.reminder_program_not_found, reminder.title), true)
            return
        }

        // Nothing to do when the reminder's channel is already on screen
        val playing = PlaybackManager.startPosition
        // Both checks must hold: the ids match and the current activity is showing playback; a
        // match alone does not stop the method.
        if (playing != null && playing == channel.id) {
            val current = AppInstanceHolder.getInstance().currentActivity
            if (current is PlaybackActivity || (current is HomeActivity && current.isPlaying)) return
        }

        // Each flow is read once with first(). When the stored hash is empty, the filter check is
        // skipped and the channel plays directly.
        val accessCode = ZalleNoApp.prefs().pinHash.first()
        val filter = AppInstanceHolder.getInstance().contentFilter.first()
        if (accessCode.isNotEmpty()) {
            val allChannels = activity.getString(R.string.channel_group_all_channels)
            if (!filter.allows(channel.groupTitle, channel.name, allChannels)) {
                val fallbackGroup = activity.getString(R.string.channel_group_all_channels)
                // For example, group "News" gives "g:News", and a null group title falls back to
                // the all-channels label.
                val groupKey = "g:" + (channel.groupTitle ?: fallbackGroup)

                val groupAllowed = filter.allowedKeys.contains(groupKey)

                if (!groupAllowed) {
                    // A blocked group ends here: the channel opens only through OpenChannelAction
                    // when the dialog is confirmed.
                    Dialogs.showConfirm(
                        activity,
                        activity.getString(R.string.reminder_live_program_title),
                        accessCode,
                        OpenChannelAction(activity, 13, channel),
                        DismissAction(13),
                        null
                    )
                    return
                }
            }
        }

        playChannel(activity, channel)
    }

    @JvmStatic
    fun showReminderPopup(activity: BaseActivity, reminder: Reminder, mine: Boolean) {
        // Skips keys already dismissed, a popup already showing, a finishing activity and
        // LicenseActivity.
        if (reminder.uniqueKey() in dismissedIds || currentPopup != null || activity.isFinishing || activity is LicenseActivity) return
        if (AppInstanceHolder.getInstance().session().currentState() is Restricted) return

        // A reminder for the channel already playing runs PlayingReminderTask instead of opening a
        // popup.
        if (activity is PlaybackActivity || (activity is HomeActivity && activity.isPlaying)) {
            if (PlaybackManager.startPosition == reminder.channelId) {
                activity.lifecycleScope.launch(block = PlayingReminderTask(reminder))
                return
            }
        }

        currentPopup = ReminderPopup(activity, reminder, mine)
    }

    suspend fun playChannel(activity: BaseActivity, channel: ChannelEntity) {
        val filter = AppInstanceHolder.getInstance().contentFilter.first()
        val channelGroupAll = activity.getString(R.string.channel_group_all_channels)
        val dao = AppInstanceHolder.getInstance().database.channelDao()

        var channelsInGroup = dao.inGroup(channel.playlistId, channel.groupTitle)

        // The target channel is always kept, even when the filter would hide it.
        channelsInGroup = channelsInGroup.filter { groupChannel ->
            filter.allows(
                groupChannel.groupTitle,
                groupChannel.name,
                channelGroupAll
            ) || groupChannel.id == channel.id
        }

        // If the group query did not return the target, the list becomes just that channel, so
        // selected is 0 and never -1.
        if (channelsInGroup.none { groupChannel -> groupChannel.id == channel.id }) {
            channelsInGroup = listOf(channel)
        }

        val selected = channelsInGroup.indexOfFirst { groupChannel -> groupChannel.id == channel.id }

        // A HomeActivity that is already open is reused; any other activity starts a new one.
        if (activity is HomeActivity) {
            activity.openChannels(channelsInGroup, selected)
        } else {
            HomeActivity.start(activity, channelsInGroup, selected)
        }
    }
}
