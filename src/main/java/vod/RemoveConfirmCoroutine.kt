/*
 * Chooses how a category is locked or unlocked. When wasUnhidden is true, a PIN prompt is launched
 * with a continuation of kind 0, which unlocks the category. Otherwise the continuation has kind
 * 1, which locks it: if no PIN hash is stored, a dialog asking for a new PIN is shown with that
 * continuation; otherwise the lock runs at once. RecordContinuation builds a callback around
 * CatalogLaunchAction, and the class wraps the whole function as a suspend lambda.
 */
package vod

import app.zalleno.R
import app.prefs.SettingsStore
import app.zalleno.ui.vod.CatalogActivity
import app.zalleno.retry.PinManager
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun removeConfirmCoroutine(
    wasUnhidden: Boolean,
    activity: CatalogActivity,
    settings: SettingsStore,
    filter: Category,
) {
    if (wasUnhidden) {
        PinManager.launchPinSync(activity, activity.getString(R.string.category_unlock_confirm), false,
            RecordContinuation(activity, settings, filter, 0))
    } else {
        val cont = RecordContinuation(activity, settings, filter, 1)
        // The stored hash is read once. An empty value takes the set-PIN branch.
        if (settings.pinHash.first().isEmpty()) {
            PinManager.showDraleBex(activity, activity.getString(R.string.category_lock_set_pin_title),
                activity.getString(R.string.category_lock_set_pin_message), cont)
        } else {
            // The continuation runs synchronously here, with no PIN prompt.
            cont()
        }
    }
}

/** Kind 0 unlocks [filter], any other kind locks it (CatalogLaunchAction). */
private fun RecordContinuation(activity: CatalogActivity, settings: SettingsStore, filter: Category, kind: Int): () -> Unit =
    { CatalogLaunchAction(activity, settings, filter, kind).invoke() }

/** Locks a category, or unlocks it after the PIN (ScreenLaunchTask kind 1 from the category menu). */
class RemoveConfirmCoroutine(
    private val wasUnhidden: Boolean,
    private val activity: CatalogActivity,
    private val settings: SettingsStore,
    private val filter: Category,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = removeConfirmCoroutine(wasUnhidden, activity, settings, filter)
}
