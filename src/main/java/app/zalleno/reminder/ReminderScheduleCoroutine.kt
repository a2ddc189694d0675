package app.zalleno.reminder

import adapter.BaseActivity
import series.ChannelEntity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Opens a channel from the holding activity; UiActionLambda case 13 launches it. */
class ReminderScheduleCoroutine(
  private val programmeHolder: BaseActivity,
  private val channel: ChannelEntity? = null,
  @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) = run(channel!!)

  /**
   * Opens the given channel in its group (ReminderNotifier.playChannel).
   */
  suspend fun run(target: ChannelEntity) {
    ReminderNotifier.playChannel(programmeHolder, target)
  }
}

internal suspend fun BaseActivity.scheduleReminder(target: ChannelEntity) =
  ReminderScheduleCoroutine(this).run(target)
