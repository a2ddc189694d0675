/*
 * Removes a catalog item from the history. The function passes the item's key to the repository
 * settings' editItem and then shows a removal toast. The class wraps it as a suspend lambda.
 */
package vod

import app.zalleno.R
import adapter.ToastHelper
import app.zalleno.ui.vod.CatalogActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun refreshCatalogCoroutine(activity: CatalogActivity, item: CatalogItem) {
    val repo = activity.getRepository()
    val settings = repo.settings
    // The item is identified only by its key.
    settings.editItem(item.key)
    ToastHelper.show(activity, activity.getString(R.string.history_item_removed), false)
}

/** Removes [item] from the history. */
class RefreshCatalogCoroutine(
    private val activity: CatalogActivity,
    private val item: CatalogItem,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = refreshCatalogCoroutine(activity, item)
}
