/*
 * Feeds every feature flags emission into HomeUpdateAction with code 4.
 */
package app.guide

import app.zalleno.ui.home.HomeActivity
import app.license.FeatureFlags

internal suspend fun HomeActivity.SettingsCollectJob(activity: HomeActivity) {
    FeatureFlags.flagsFlow.collect(HomeUpdateAction(activity, 4))
}
