package catalog

import androidx.lifecycle.lifecycleScope
import app.prefs.SettingsStore
import app.zalleno.retry.ChannelFilter
import app.zalleno.ui.vod.CatalogActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import recordings.ConcatenatedItems
import series.SeriesEntity
import series.VodEntity
import startup.CacheKeyLambda
import vod.CatalogItem
import vod.CatalogSnapshot
import vod.Category
import vod.CategoryAction
import vod.SnapshotApplier
import vod.SnapshotBuilder

// The coroutines and menu actions of CatalogActivity (movies, or series when isSeries).

/** The item menu's actions: kind 0 adds to or removes from My List, 1 removes from the history. */
typealias ItemMenuAction = vod.ItemAction

/** Reads the saved category order of the mode; a catalogue already shown is sorted again. */
class CatalogLoadCoroutine(private val activity: CatalogActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.categoryOrder = activity.repository.settings.groupOrder(activity.isSeries).first()
        activity.catalogData?.let { activity.showCatalog(it) }
    }
}

/**
 * Shows each new snapshot of the catalogue: the movies (or the series with their new-episode
 * marks), the history, the category filter (PIN, locked and hidden categories) and the playlists.
 */
class CatalogObserveCoroutine(private val activity: CatalogActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val app = activity.getApp()
        val repository = activity.repository
        val settings = repository.settings
        val series = activity.isSeries
        val items: Flow<List<CatalogItem>> = if (series) {
            combine(
                repository.db.seriesDao().observeAll(),
                app.episodeSync.watches,
                ConcatenatedItems(3, null, 1) as suspend (List<SeriesEntity>, Map<String, Set<String>>) -> List<CatalogItem>,
            )
        } else {
            repository.db.vodDao().observeAll().map { movies -> movies.map(::movieItem) }
        }
        val history = settings.dataStore.data.map { SettingsStore.lines(it[settings.vodHistoryKey]) }
        val filter = combine(
            settings.nameFilter,
            app.loadingFlow,
            settings.categoryIds(series),
            settings.hiddenGroups(series),
            CacheKeyLambda(5, null, 1) as suspend (String, Boolean, List<String>, List<String>) -> ChannelFilter,
        )
        val playlists = repository.db.playlistDao().observeAll().map { list -> list.map { it.id to it.name } }
        combine(
            items,
            history,
            filter,
            playlists,
            SnapshotBuilder(5, null) as suspend (List<CatalogItem>, List<String>, ChannelFilter, List<Pair<Long, String>>) -> CatalogSnapshot,
        ).collectLatest(SnapshotApplier(activity, null) as suspend (CatalogSnapshot) -> Unit)
    }

    /** A movie cell; its history key is "m:" and the stream URL, as the history stores it. */
    private fun movieItem(movie: VodEntity) = CatalogItem(
        movie.name, movie.icon, movie.rating, movie.categoryName, movie.isFavorite, "m:" + movie.streamUrl,
        movie, null, false, movie.playlistId, 0,
    )
}

/** Saves the category order of the mode after a move. */
class CategoryOrderCoroutine(
    private val activity: CatalogActivity,
    private val order: List<String>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.repository.settings.setGroupOrder(activity.isSeries, order)
    }
}

/** The category menu's actions: kind 0 hides the category, 1 starts moving it. */
class CategoryActionRunnable(
    private val activity: CatalogActivity,
    private val category: Category,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            val series = activity.isSeries
            val settings = activity.repository.settings
            activity.lifecycleScope.launch {
                settings.setHiddenGroups(series, settings.hiddenGroups(series).first() + category.rule)
            }
        } else {
            CategoryAction(activity, category, 0).invoke()
        }
    }
}
