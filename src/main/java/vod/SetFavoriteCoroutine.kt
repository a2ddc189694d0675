package vod

import adapter.ToastHelper
import app.zalleno.ui.vod.CatalogActivity

internal suspend fun setFavoriteCoroutine(
    entry: CatalogItem,
    activity: CatalogActivity,
    favorite: Boolean,
) {
    // These checks are independent, so an entry holding both a movie and a series updates both
    // tables.
    if (entry.vod != null) {
        activity.getRepository().database.vodDao().setFavorite(entry.vod.id, favorite)
    }
    if (entry.series != null) {
        activity.getRepository().database.seriesDao().setFavorite(entry.series.id, favorite)
    }
    ToastHelper.show(activity, activity.getString(if (favorite) 2131886109 else 2131886666), false)
}
