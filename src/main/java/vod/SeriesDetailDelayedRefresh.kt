package vod

import app.zalleno.ui.vod.SeriesDetailActivity
import kotlinx.coroutines.delay

suspend fun refreshSeriesAfterDelay(activity: SeriesDetailActivity) {
    // Waits 600 ms, then reloads once; cancelling the coroutine skips the reload.
    delay(600)
    activity.loadEpisodeProgress()
}
