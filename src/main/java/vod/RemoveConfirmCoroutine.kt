package vod

import app.prefs.SettingsStore
import app.zalleno.ui.vod.CatalogActivity
import app.zalleno.retry.PinManager
import kotlinx.coroutines.flow.first

internal suspend fun removeConfirmCoroutine(
    wasUnhidden: Boolean,
    activity: CatalogActivity,
    settings: SettingsStore,
    filter: Category,
) {
    // Unhidden items ask for confirmation. Otherwise the PIN prompt appears only while the stored
    // PIN state is empty, and the continuation runs directly when it is not.
    if (wasUnhidden) {
        PinManager.showConfirmDialog(activity, activity.getString(2131886160), false,
            RecordContinuation(activity, settings, filter, 0))
    } else {
        val cont = RecordContinuation(activity, settings, filter, 1)
        if (settings.pinHash.first().isEmpty()) {
            PinManager.showDraleBex(activity, activity.getString(2131886153),
                activity.getString(2131886152), cont)
        } else {
            cont()
        }
    }
}
