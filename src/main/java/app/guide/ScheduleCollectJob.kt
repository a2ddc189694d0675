/*
 * Feeds every device sync channel state into HomeUpdateAction with code 2.
 */
package app.guide

import app.zalleno.ui.home.HomeActivity

internal suspend fun HomeActivity.ScheduleCollectJob(activity: HomeActivity) {
    HomeActivity.getAppInstance(activity).deviceSync.channelState.collect(HomeUpdateAction(activity, 2))
}
