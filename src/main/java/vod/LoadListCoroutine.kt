/*
 * Unlocks a category for the activity's current mode. The function reads the mode's stored
 * category IDs once, removes the category's ID, stores the result and shows an unlock toast. Both
 * classes call the same function. They differ only in where the SettingsStore comes from.
 */
package vod

import app.zalleno.R
import app.prefs.SettingsStore
import adapter.ToastHelper
import app.zalleno.ui.vod.CatalogActivity
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun loadListCoroutine(settings: SettingsStore, activity: CatalogActivity, filter: Category) {
    val target = activity.seriesMode
    val current = settings.categoryIds(target).first()
    // Subtracting an ID that is not present leaves the collection as it was.
    val removed = current - filter.id
    settings.setCategoryIds(target, removed)
    ToastHelper.show(activity, activity.getString(R.string.category_unlocked_toast, filter.name), false)
}

/** Unlocks [category]: its rule leaves the locked categories of the mode. */
class LoadListCoroutine(
    private val settings: SettingsStore,
    private val activity: CatalogActivity,
    private val category: Category,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadListCoroutine(settings, activity, category)
}

/** Unlocks [category] once the PIN has been entered (CategoryAction kind 3). */
class UnlockCategoryCoroutine(
    private val activity: CatalogActivity,
    private val category: Category,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The settings come from the activity's repository rather than from a constructor argument.
     */
    override suspend fun invoke(scope: CoroutineScope) = loadListCoroutine(activity.repository.settings, activity, category)
}
