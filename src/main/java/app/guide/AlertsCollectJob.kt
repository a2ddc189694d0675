/*
 * Feeds every guide group order emission into HomeUpdateAction with code 0.
 */
package app.guide

import app.zalleno.ui.home.HomeActivity

internal suspend fun HomeActivity.AlertsCollectJob(activity: HomeActivity) {
    val settings = HomeActivity.getAppInstance(activity).playerRepository
    settings.guideGroupOrderFlow.collect(HomeUpdateAction(activity, 0))
}
