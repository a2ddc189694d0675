/*
 * Waits 600 ms, then reloads the series screen's episode progress; SeriesDetailDelayedRefresh runs
 * this as a coroutine block, so cancelling it first skips the reload.
 */
package vod

import app.zalleno.ui.vod.SeriesDetailActivity
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun refreshSeriesAfterDelay(activity: SeriesDetailActivity) {
    delay(600)
    activity.loadEpisodeProgress()
}

class SeriesDetailDelayedRefresh(private val activity: SeriesDetailActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = refreshSeriesAfterDelay(activity)
}
