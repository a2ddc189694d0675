/*
 * Chooses the PIN flow that comes before a HomeGroupSelectAction on the group. When confirmed,
 * PinManager.launchPinSync runs action 4 with the unblock hint. Otherwise action 5 runs, and
 * PinManager.showDraleBex is shown first only when the stored pinHash is empty.
 */
package app.guide

import app.zalleno.retry.PinManager
import app.zalleno.ui.home.HomeActivity
import kotlinx.coroutines.flow.first

internal class ConfirmReloadCoroutine(private val confirmed: Boolean, private val activity: HomeActivity, private val group: ChannelGroup) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    suspend operator fun invoke() {
        if (confirmed) {
            val hint = activity.getString(app.zalleno2.R.string.unblock_group_hint)
            PinManager.launchPinSync(activity, hint, false, { HomeGroupSelectAction(activity, group, 4).invoke() })
        } else {
            val hint = activity.getString(app.zalleno2.R.string.parental_pin_unset_title)
            val message = activity.getString(app.zalleno2.R.string.parental_pin_unset_message)
            // The action is built before the PIN check, so both branches below run the same
            // instance.
            val onSuccess = HomeGroupSelectAction(activity, group, 5)
            // with no stored PIN the prompt is shown before the action runs
            if (HomeActivity.Companion.getAppInstance(activity).playerRepository.pinHash.first().isEmpty()) {
                PinManager.showDraleBex(activity, hint, message) { onSuccess.invoke() }
            } else {
                onSuccess.invoke()
            }
        }
    }

    /** As Java launches it: BuildersKt.launch(scope, ..., new ConfirmReloadCoroutine(flag, activity, group, null)). */
    constructor(confirmed: Boolean, activity: HomeActivity, group: ChannelGroup, completion: kotlin.coroutines.Continuation<*>?) : this(confirmed, activity, group)

    /**
     * Lets the class be launched as a suspend (CoroutineScope) -> Unit block. The scope is
     * ignored.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()
}
