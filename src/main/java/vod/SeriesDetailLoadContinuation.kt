package vod

import adapter.ToastHelper
import android.view.View
import android.widget.TextView
import app.iptv.model.ContentRepository
import app.zalleno.ZalleNoApp
import app.zalleno.R
import app.zalleno.ui.vod.SeriesDetailActivity
import app.prefs.prefs
import com.bumptech.glide.Glide
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Fills the detail screen; a failed info load still leaves it usable, ending at the empty-seasons
 * message.
 */
suspend fun loadSeriesDetails(activity: SeriesDetailActivity) {
    val repository = SeriesDetailActivity.getRepository()

    // Show favorite state immediately
    activity.isFavorite = repository.isSeriesFavorite(activity.getPlaylistId(), activity.getSeriesId())
    activity.updateFavoriteButton()
    // Give focus to Favorite button first (before play button is made visible)
    activity.btnFavorite.requestFocus()

    // Load series info; on failure show the error and go on without it
    val info = try {
        repository.loadSeriesInfo(activity.getPlaylistId(), activity.getSeriesId())
    } catch (e: Exception) {
        // A message-less exception yields an empty string in the error text.
        ToastHelper.showMessage(activity, activity.getString(R.string.error_loading, e.message ?: ""), true)
        null
    }

    // Hidden on both the success and failure paths.
    activity.findViewById<View>(R.id.series_detail_loading).visibility = View.GONE

    // Empty seasons are dropped, so any season later picked by index has episodes; a failed load
    // gives an empty list.
    val seasons = (info?.seasons ?: emptyList()).filter { it.episodes.isNotEmpty() }
    activity.seasons = seasons

    if (info != null) {
        // US locale keeps a dot as decimal separator; 7.46 shows as "★ 7.5".
        val ratingStr = info.rating?.let { "\u2605 " + String.format(Locale.US, "%.1f", it) }
        // Null parts are skipped, so no stray separators; all null gives "" and hides the view.
        val meta = listOfNotNull(info.details.year, info.details.genre, ratingStr)
            .joinToString("  \u00B7  ")
        activity.metaView.text = meta
        activity.metaView.visibility = if (meta.isEmpty()) View.GONE else View.VISIBLE
        activity.plotView.text = info.details.plot ?: ""
        activity.plotView.visibility = if (info.details.plot == null) View.GONE else View.VISIBLE
        activity.seriesName = info.details.backdrop ?: info.cover
        // Backdrop image: series backdrop, else the first episode image, else the cover
        val imageUrl = info.details.backdrop ?: info.seasons
            .asSequence()
            .flatMap { it.episodes.asSequence() }
            .mapNotNull { it.image }
            .firstOrNull() ?: info.cover

        if (imageUrl != null) {
            Glide.with(activity.backdrop).load(imageUrl).centerCrop().into(activity.backdrop)
        }

        activity.seriesImageUrl = info.details.trailer
        activity.btnTrailer.visibility = if (info.details.trailer != null) View.VISIBLE else View.GONE
    }

    // Returning here leaves the play button hidden and focus on Favorite.
    if (seasons.isEmpty()) {
        activity.findViewById<TextView>(R.id.series_detail_empty).apply {
            setText(R.string.empty_no_seasons)
            visibility = View.VISIBLE
        }
        return
    }

    // Must run before the default season is chosen, which reads watchedEpisodeIds.
    activity.loadEpisodeProgress()

    // Default season: the selected episode's season when a resume point exists
    // (flag or stored entry), else the first season with a watched episode.
    val selectedSeason = activity.selectedEpisode?.let { selected ->
        val hasResume = activity.hasResumePoint ||
            ZalleNoApp.prefs().getStoredValue(
                ContentRepository.keyFor(activity.getPlaylistId(), activity.getSeriesId())
            ) != null
        if (hasResume) selected.season else null
    }
        ?: activity.seasons.firstOrNull { season ->
            season.episodes.any { it.episodeId in activity.watchedEpisodeIds }
        }?.number

    // A null or unmatched season number falls back to index 0; seasons is non-empty past the
    // return above.
    activity.seasonIndex = activity.seasons.indexOfFirst { it.number == selectedSeason }.takeIf { it >= 0 } ?: 0
    activity.seasonAdapter.notifyDataSetChanged()
    val seasonEpisodes = activity.seasons[activity.seasonIndex].episodes

    // Scroll the episode list to whichever episode we default to:
    // the selected episode if it is in this season, else the first watched one.
    val firstWatchedEpisode = activity.selectedEpisode?.takeIf { sel ->
        seasonEpisodes.any { it.episodeId == sel.episodeId }
    } ?: seasonEpisodes.firstOrNull { it.episodeId in activity.watchedEpisodeIds }
    // May pass null when this season has no selected or watched episode.
    activity.scrollToEpisode(firstWatchedEpisode)

    // All content is ready — reveal play button and give it focus
    activity.btnPlay.visibility = View.VISIBLE
    // Focus moves here last, after Favorite held it during loading.
    activity.btnPlay.requestFocus()
}

/** The first load of the series screen (onCreate). */
class SeriesEpisodeLoader(private val activity: SeriesDetailActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadSeriesDetails(activity)
}

// The names the vod/ files use for SeriesDetailActivity's members.
internal fun SeriesDetailActivity.getPlaylistId(): Long = playlistId
internal fun SeriesDetailActivity.getSeriesId(): Long = seriesId
internal fun SeriesDetailActivity.Companion.getRepository(): ContentRepository = ZalleNoApp.graph.cacheRepository
