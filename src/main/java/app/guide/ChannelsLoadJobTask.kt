/*
 * Adapts HomeActivity.ChannelsLoadJob to a coroutine body. invoke ignores the scope and returns
 * whatever that call returns.
 */
package app.guide

import app.zalleno.ui.home.HomeActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Hides [group] from the guide (HomeActivity.ChannelsLoadJob), as HomeGroupSelectAction case 2 launches it. */
internal class ChannelsLoadJob(
    private val activity: HomeActivity,
    private val group: ChannelGroup,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.ChannelsLoadJob(activity, group)
}
