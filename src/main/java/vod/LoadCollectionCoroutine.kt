/*
 * Locks a category for the activity's current mode. The function reads the mode's stored category
 * IDs once, adds the category's ID, writes the result back and shows a toast naming the category.
 * The class runs it as a suspend lambda.
 */
package vod

import app.zalleno.R
import app.prefs.SettingsStore
import adapter.ToastHelper
import app.zalleno.ui.vod.CatalogActivity
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun loadCollectionCoroutine(
    settings: SettingsStore,
    activity: CatalogActivity,
    filter: Category,
) {
    // seriesMode selects which mode's set of IDs is read and written.
    val target = activity.seriesMode
    val current = settings.categoryIds(target).first()
    val merged = current + filter.id
    settings.setCategoryIds(target, merged)
    ToastHelper.show(activity, activity.getString(R.string.category_locked_toast, filter.name), false)
}

/** Locks [category]: its rule joins the locked categories of the mode. */
class LoadCollectionCoroutine(
    private val settings: SettingsStore,
    private val activity: CatalogActivity,
    private val category: Category,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadCollectionCoroutine(settings, activity, category)
}
