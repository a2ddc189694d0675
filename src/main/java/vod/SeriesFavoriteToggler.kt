/*
 * Saves the series' favorite flag through the cache repository, then mirrors it into the
 * activity's isFavorite field and button and shows a toast naming the change;
 * SeriesFavoriteToggler runs this as a coroutine block.
 */
package vod

import adapter.ToastHelper
import app.zalleno.R
import app.zalleno.ui.vod.SeriesDetailActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun setSeriesFavorite(activity: SeriesDetailActivity, fav: Boolean) {
    val repository = SeriesDetailActivity.getRepository()
    repository.setSeriesFavorite(activity.getPlaylistId(), activity.getSeriesId(), fav)
    // Local state changes only after the repository call returns, so if that call throws, the
    // button keeps its old state.
    activity.isFavorite = fav
    activity.updateFavoriteButton()
    ToastHelper.showMessageRes(activity, if (fav) R.string.favorite_added else R.string.favorite_removed)
}

class SeriesFavoriteToggler(private val activity: SeriesDetailActivity, private val fav: Boolean, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = setSeriesFavorite(activity, fav)
}
