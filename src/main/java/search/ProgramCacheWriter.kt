package search

import app.zalleno.ui.search.SearchActivity
import app.iptv.model.CacheKeys
import series.SeriesEntity

internal suspend fun SearchActivity.rememberSeries(entry: SeriesEntity) {
    // Series go under the same history key as movies, keyed by playlist and series id.
    repository.settings.saveEntry(
        repository.settings.vodHistoryKey,
        CacheKeys.keyFor(entry.playlistId, entry.seriesId),
        40
    )
}
