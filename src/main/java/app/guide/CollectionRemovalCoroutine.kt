/*
 * Reads the current locked-group rules once and stores them with this group's rule added. It then
 * shows a toast naming the group.
 */
package app.guide

import adapter.ToastHelper
import app.zalleno.ui.home.HomeActivity
import kotlinx.coroutines.flow.first

// Adds the group's rule to the stored list
internal class CollectionRemovalCoroutine(private val activity: HomeActivity, private val group: ChannelGroup) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    suspend operator fun invoke() {
        val prefs = HomeActivity.Companion.getAppInstance(activity).playerRepository
        // first() takes a single snapshot of the flow rather than collecting it, so the write
        // below is based on this one value.
        val current = prefs.guideLockedGroupsFlow.first()
        prefs.setGuideLockedGroups(current + group.rule)
        ToastHelper.show(activity, activity.getString(app.zalleno2.R.string.dialog_collection_removed, group.title), false)
    }

    /** As Java launches it: BuildersKt.launch(scope, ..., new CollectionRemovalCoroutine(activity, group, null)). */
    constructor(activity: HomeActivity, group: ChannelGroup, completion: kotlin.coroutines.Continuation<*>?) : this(activity, group)

    /**
     * Lets the object be launched as a suspend (CoroutineScope) -> Unit block. The scope argument
     * is ignored.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()
}
