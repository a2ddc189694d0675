package app.dralebex

import L.ActionHandler
import app.zalleno.ui.ipm.WelcomeActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop

/** Started by WelcomeActivity.onCreate in its lifecycle scope; runs [welcomePinContinuation]. */
class WelcomePinContinuation(
    private val activity: WelcomeActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = welcomePinContinuation(activity)
}

internal suspend fun welcomePinContinuation(activity: WelcomeActivity) {
    // Suspends while the flow emits. onCreate has bound the config held, so only later ones are
    // handed to ActionHandler case 6, which binds them again (or closes the screen on null).
    WelcomeActivity.getAppState().configFlow.drop(1).collect(ActionHandler(6, activity))
}
