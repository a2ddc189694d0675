package vod

import app.prefs.SettingsStore
import adapter.ToastHelper
import app.zalleno.ui.vod.CatalogActivity
import kotlinx.coroutines.flow.first

internal suspend fun loadListCoroutine(settings: SettingsStore, activity: CatalogActivity, filter: Category) {
    // The mode is read once so the read and the write target the same list.
    val target = activity.seriesMode
    val current = settings.categoryIds(target).first()
    // Removing an id that is absent leaves the ids unchanged.
    val removed = current - filter.id
    settings.setCategoryIds(target, removed)
    ToastHelper.show(activity, activity.getString(2131886161, filter.name), false)
}
