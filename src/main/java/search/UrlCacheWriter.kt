package search

import app.zalleno.ui.search.SearchActivity
import series.VodEntity

internal suspend fun SearchActivity.rememberMovie(entry: VodEntity) {
    // Movies are keyed by stream URL with an m: prefix in the shared history.
    repository.settings.saveEntry(
        repository.settings.vodHistoryKey,
        "m:${entry.streamUrl}",
        40
    )
}
