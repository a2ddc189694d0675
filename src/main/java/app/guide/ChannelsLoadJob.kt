/*
 * Hides a channel group by reading the stored hidden list once and saving it with this group's
 * rule added, then shows a toast naming the group.
 */
package app.guide

import app.zalleno.R
import adapter.ToastHelper
import app.zalleno.ui.home.HomeActivity
import kotlinx.coroutines.flow.first

internal suspend fun HomeActivity.ChannelsLoadJob(
    activity: HomeActivity,
    value: ChannelGroup,
) {
    activity.groupsReady = true
    val settings = HomeActivity.getAppInstance(activity).playerRepository
    val hidden = settings.guideHiddenGroupsFlow.first()
    settings.saveList(settings.guideHiddenGroupsKey, hidden + value.rule)
    ToastHelper.show(
        activity,
        activity.getString(R.string.channel_group_hidden, value.title),
        false,
    )
}
