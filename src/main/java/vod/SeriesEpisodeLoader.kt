/*
 * Stores the chosen episode's id in the app preferences under a key derived from the activity's
 * playlist and series ids; PlayEpisodeTask runs this as a coroutine block.
 */
package vod

import app.iptv.model.ContentRepository
import app.iptv.model.Episode
import app.zalleno.ZalleNoApp
import app.zalleno.ui.vod.SeriesDetailActivity
import app.prefs.prefs
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun saveEpisodeSelection(activity: SeriesDetailActivity, episode: Episode) {
    val store = ZalleNoApp.prefs()
    // The key is per playlist and series, so each save overwrites the last; the series detail load
    // reads this same key to decide whether a resume point exists.
    val key = ContentRepository.keyFor(activity.getPlaylistId(), activity.getSeriesId())
    store.setStoredValue(key, episode.episodeId)
}

/** Saves [episode] as the last one played of the series (SeriesDetailActivity.playEpisode). */
class PlayEpisodeTask(
    private val activity: SeriesDetailActivity,
    private val episode: Episode,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveEpisodeSelection(activity, episode)
}
