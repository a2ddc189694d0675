/*
 * Collects the episode sync observer's watches flow and reloads the series screen's episode
 * progress on each emission; SeriesDetailCollector runs this as a coroutine block.
 */
package vod

import app.zalleno.ZalleNoApp
import app.zalleno.ui.vod.SeriesDetailActivity
import kotlinx.coroutines.flow.collect
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun collectWatches(activity: SeriesDetailActivity) {
    // collect suspends until the flow completes or the coroutine is cancelled.
    ZalleNoApp.get().episodeSyncObserver.watches.collect {
        activity.loadEpisodeProgress()
    }
}

class SeriesDetailCollector(private val activity: SeriesDetailActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = collectWatches(activity)
}
