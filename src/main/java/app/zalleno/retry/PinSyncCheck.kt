/*
 * Entry point for PIN gating. It suspends for the first stored PIN hash, then either lets the
 * action through or hands off to the lockout check.
 */
package app.zalleno.retry

import adapter.BaseActivity
import app.guide.HomeDismissAction
import app.zalleno.ZalleNoApp
import app.util.RuntimeHelpers
import kotlinx.coroutines.flow.first
import startup.AppInstanceHolder

internal suspend fun PinSyncCheck(
    activity: BaseActivity,
    isKodiFlow: Boolean,
    title: String,
    message: String?,
    onCancel: () -> Unit,
    onDone: () -> Unit,
) {
    val hash = RuntimeHelpers.getSecondaryInstance(ZalleNoApp).pinHash.first()
    // An empty hash means no PIN is set. A set loadingFlow also skips the prompt, so onDone runs
    // directly.
    if (hash.isEmpty() || AppInstanceHolder.getInstance().loadingFlow.value) {
        onDone()
    } else {
        // On success, HomeDismissAction receives isKodiFlow and onDone.
        PinManager.launchLockoutCheck(
            activity,
            title,
            hash,
            HomeDismissAction(isKodiFlow, onDone)::invoke,
            onCancel,
            message
        )
    }
}
