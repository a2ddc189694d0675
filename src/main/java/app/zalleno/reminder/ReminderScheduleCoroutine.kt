package app.zalleno.reminder

import adapter.BaseActivity
import series.ChannelEntity

private class ReminderScheduleCoroutine(
  private val programmeHolder: BaseActivity,
) {

  /**
   * Hands the given channel to the picker shown on the holding activity.
   */
  suspend fun run(target: ChannelEntity) {
    ReminderNotifier.showChannelPicker(programmeHolder, target)
  }
}

internal suspend fun BaseActivity.scheduleReminder(target: ChannelEntity) =
  ReminderScheduleCoroutine(this).run(target)
