package vod

import adapter.ToastHelper
import app.zalleno.R
import app.zalleno.ui.vod.SeriesDetailActivity

suspend fun setSeriesFavorite(activity: SeriesDetailActivity, fav: Boolean) {
    val repository = SeriesDetailActivity.getRepository()
    // UI state changes only after this returns; if it throws, button and toast stay unchanged.
    repository.setSeriesFavorite(activity.getPlaylistId(), activity.getSeriesId(), fav)
    activity.isFavorite = fav
    activity.updateFavoriteButton()
    ToastHelper.showMessageRes(activity, if (fav) R.string.favorite_added else R.string.favorite_removed)
}
