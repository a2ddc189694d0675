/*
 * Saves a series to the VOD history setting under a key built from its playlist and series ids.
 * This happens either by a direct call or through a suspend-lambda object that forwards to the
 * same call.
 */
package search

import app.zalleno.ui.search.SearchActivity
import app.iptv.model.CacheKeys
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import series.SeriesEntity

internal suspend fun SearchActivity.rememberSeries(entry: SeriesEntity) {
    // Both playlistId and seriesId feed CacheKeys.keyFor, so the key depends on the playlist as
    // well as the series.
    repository.settings.saveEntry(
        repository.settings.vodHistoryKey,
        CacheKeys.keyFor(entry.playlistId, entry.seriesId),
        40
    )
}

/** rememberSeries as the block UiActionLambda 16 launches; the continuation is not used. */
class ProgramCacheWriter(
    private val activity: SearchActivity,
    private val entry: SeriesEntity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored, and each invoke writes the entry again.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.rememberSeries(entry)
}
