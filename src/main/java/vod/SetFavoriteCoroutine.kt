/*
 * Marks a catalog item as a favorite or clears that mark, then shows a toast that matches the
 * chosen state. The class runs it as a suspend lambda.
 */
package vod

import app.zalleno.R
import adapter.ToastHelper
import app.zalleno.ui.vod.CatalogActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun setFavoriteCoroutine(
    entry: CatalogItem,
    activity: CatalogActivity,
    favorite: Boolean,
) {
    // The checks are independent, so an entry with both a movie and a series updates both DAOs.
    if (entry.movie != null) {
        activity.getRepository().database.vodDao().setFavorite(entry.movie.id, favorite)
    }
    if (entry.series != null) {
        activity.getRepository().database.seriesDao().setFavorite(entry.series.id, favorite)
    }
    // The toast is shown even when neither a movie nor a series is set.
    ToastHelper.show(activity, activity.getString(if (favorite) R.string.added_to_favs else R.string.removed_from_favs), false)
}

/** Adds [entry] to My List (favorite) or removes it. */
class SetFavoriteCoroutine(
    private val entry: CatalogItem,
    private val activity: CatalogActivity,
    private val favorite: Boolean,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = setFavoriteCoroutine(entry, activity, favorite)
}
