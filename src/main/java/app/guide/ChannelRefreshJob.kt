/*
 * Passes the given list to the player repository as the recent channel URLs.
 */
package app.guide

import app.zalleno.ui.home.HomeActivity

internal suspend fun HomeActivity.ChannelRefreshJob(activity: HomeActivity, value: ArrayList<String>) {
    HomeActivity.getAppInstance(activity).playerRepository.setRecentChannelUrls(value)
}
