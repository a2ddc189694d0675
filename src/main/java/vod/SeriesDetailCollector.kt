package vod

import app.zalleno.ZalleNoApp
import app.zalleno.ui.vod.SeriesDetailActivity
import kotlinx.coroutines.flow.collect

suspend fun collectWatches(activity: SeriesDetailActivity) {
    // Each watches emission reloads progress; suspends until the flow ends or is cancelled.
    ZalleNoApp.get().episodeSyncObserver.watches.collect {
        activity.loadEpisodeProgress()
    }
}
