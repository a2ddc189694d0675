/*
 * Feeds every emission of the channel repository's reminders flow into HomeUpdateAction with code
 * 3.
 */
package app.guide

import app.zalleno.ui.home.HomeActivity

internal suspend fun HomeActivity.FavoritesCollectJob(activity: HomeActivity) {
    HomeActivity.getAppInstance(activity).channelRepository.remindersFlow.collect(HomeUpdateAction(activity, 3))
}
