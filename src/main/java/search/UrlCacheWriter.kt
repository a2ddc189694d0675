/*
 * Saves a movie to the VOD history setting under a key made from its stream URL. This happens
 * either by a direct call or through a suspend-lambda object that forwards to that call.
 */
package search

import app.zalleno.ui.search.SearchActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import series.VodEntity

internal suspend fun SearchActivity.rememberMovie(entry: VodEntity) {
    // The key is m: plus the stream URL, so two movies with the same URL share one history entry.
    repository.settings.saveEntry(
        repository.settings.vodHistoryKey,
        "m:${entry.streamUrl}",
        40
    )
}

/** rememberMovie as the block UiActionLambda 17 launches; the continuation is not used. */
class UrlCacheWriter(
    private val activity: SearchActivity,
    private val entry: VodEntity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored, and each invoke writes the entry again.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.rememberMovie(entry)
}
