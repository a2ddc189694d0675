package vod

import adapter.ToastHelper
import app.zalleno.ui.vod.CatalogActivity

/**
 * The key is written to settings before the toast, so the toast only follows a completed edit.
 */
internal suspend fun refreshCatalogCoroutine(activity: CatalogActivity, item: CatalogItem) {
    val repo = activity.getRepository()
    val settings = repo.settings
    settings.removeHistoryEntries(item.key)
    ToastHelper.show(activity, activity.getString(2131886294), false)
}
