/*
 * Fills the catalog's hero area with details of one item and may later start its trailer. The
 * suspend function waits, looks up metadata for the item, writes a meta line, the plot and a
 * backdrop into the activity's views, and then, if a trailer URL exists, trailers are enabled in
 * settings and the active network reaches the internet, waits until about three seconds after
 * postMs. It plays the trailer only if the grid still has focus on the same item. The class wraps
 * this function as a suspend lambda over a CoroutineScope.
 */
package vod

import repository.MediaDetails as MovieDetails
import android.os.SystemClock
import android.view.View
import app.zalleno.ZalleNoApp
import app.zalleno.ui.vod.CatalogActivity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import com.bumptech.glide.Glide
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import app.prefs.settingsFlow

internal suspend fun heroUpdateCoroutine(
    entry: CatalogItem,
    activity: CatalogActivity,
    postMs: Long,
) {
    // The delay is a cancellation point, so a job cancelled within 450 ms stops before any lookup.
    delay(450L)
    // A missing movie lookup falls back to the series lookup
    val meta: MovieDetails = entry.vod?.let { activity.getRepository().getVodInfo(it) }
        ?: entry.series?.let { s ->
            activity.getRepository().getSeriesMetadata(s.playlistId, s.seriesId)
        }
        ?: return

    // Null fields are dropped, so year "2019", genre null and duration "2h" give "2019  ·  2h".
    // All null gives an empty line, which hides the view.
    val line2 = listOfNotNull(meta.year, meta.genre, meta.duration).joinToString("  ·  ")
    activity.heroMeta.text = line2; activity.heroMeta.visibility = if (line2.isEmpty()) View.GONE else View.VISIBLE
    // An empty but non-null plot still makes the view visible.
    activity.heroPlot.text = meta.plot ?: ""; activity.heroPlot.visibility = if (meta.plot != null) View.VISIBLE else View.GONE

    val bdUrl = meta.backdropUrl
    // A null backdrop URL leaves the previous image in place.
    if (bdUrl != null) Glide.with(activity.backdrop).load(bdUrl).centerCrop().into(activity.backdrop)

    val trailerUrl = meta.trailerUrl
    if (trailerUrl != null && activity.getApp().playerRepository.settingsFlow.first().heroTrailers && activity.getApp().getConnectivity().isConnected) {
        val elapsed = SystemClock.uptimeMillis() - postMs
        // For example, a postMs of 1000 and a current time of 1800 give elapsed 800, so the wait
        // is 2200 ms. A negative remainder is clamped to zero.
        val remaining = 3_000L - elapsed
        delay(remaining.coerceAtLeast(0L))
        // Focus may have moved during the wait, so mode, grid focus and the selected key are
        // checked again before playing.
        if (activity.mode == CatalogMode.GRID &&
            activity.grid.hasFocus() && activity.selectedItem?.key == entry.key) {
            activity.trailer.play(trailerUrl)
        }
    }
}

/** Shows the details of [item] in the hero area, and its trailer once the grid has kept focus on it. */
class HeroUpdateCoroutine(
    private val item: CatalogItem,
    private val activity: CatalogActivity,
    private val postMs: Long,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = heroUpdateCoroutine(item, activity, postMs)
}

private fun ZalleNoApp.getConnectivity(): ConnectivityManager = getSystemService(ConnectivityManager::class.java)

/** True when the active network reaches the internet. */
private val ConnectivityManager.isConnected: Boolean
    get() = activeNetwork?.let { getNetworkCapabilities(it) }?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
