/*
 * Two suspend blocks, one per kind of opened title. Both write to the same history key with the
 * same limit and differ only in the entry string they build.
 */
package vod

import app.iptv.model.CacheKeys
import app.zalleno.ui.vod.CatalogActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import series.SeriesEntity
import series.VodEntity

// An opened movie or series goes first in the shared history (at most 40 entries): a movie by its
// stream URL with an "m:" prefix, a series by its "s:playlistId:seriesId" key.

class MovieOpenedCoroutine(
    private val activity: CatalogActivity,
    private val movie: VodEntity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val settings = activity.repository.settings
        // The entry is built from streamUrl alone, so two movie objects with the same URL give the
        // same string.
        settings.saveEntry(settings.vodHistoryKey, "m:" + movie.streamUrl, 40)
    }
}

class SeriesOpenedCoroutine(
    private val activity: CatalogActivity,
    private val series: SeriesEntity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val settings = activity.repository.settings
        // The key is built from both ids rather than from the series name.
        settings.saveEntry(settings.vodHistoryKey, CacheKeys.keyFor(series.playlistId, series.seriesId), 40)
    }
}
