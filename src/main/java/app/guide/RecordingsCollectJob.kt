/*
 * Feeds every repository refresh emission into HomeUpdateAction with code 1.
 */
package app.guide

import app.zalleno.ui.home.HomeActivity

internal suspend fun HomeActivity.RecordingsCollectJob(activity: HomeActivity) {
    HomeActivity.getRepository(activity).refreshFlow.collect(HomeUpdateAction(activity, 1))
}
