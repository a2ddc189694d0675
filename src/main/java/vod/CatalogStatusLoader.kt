package vod

import adapter.ToastHelper
import app.zalleno.R
import app.zalleno.ui.vod.CatalogActivity

suspend fun loadCatalogStatus(activity: CatalogActivity) {
    val repo = activity.repository
    // Clears the history only for the current catalog kind: "s:" when isSeries, else "m:".
    val prefix = if (activity.isSeries) "s:" else "m:"
    repo.settings.removeHistoryEntries(prefix)
    ToastHelper.showMessage(activity, activity.getString(R.string.catalog_cache_cleared), false)
}
