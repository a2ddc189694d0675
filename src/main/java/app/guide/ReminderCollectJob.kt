/*
 * Feeds every schedule repository reminders emission into HomeUpdateAction with code 5.
 */
package app.guide

import app.zalleno.ui.home.HomeActivity

internal suspend fun HomeActivity.ReminderCollectJob(activity: HomeActivity) {
    HomeActivity.getAppInstance(activity).scheduleRepository.reminders.collect(HomeUpdateAction(activity, 5))
}
