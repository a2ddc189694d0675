/*
 * Detects newly added episodes of favourite series and exposes them as flows. Lifecycle starts and
 * favourite-set changes push a signal into a conflated channel, and refreshLoop drains it by
 * running syncWatches. syncWatches compares each due series' last-modified stamp with its stored
 * watch row and refetches episode ids only when they differ, writing new ids and a fresh watch
 * row. The watches flow is built lazily over the DAO's new-episode rows, and markWatched clears a
 * row from the same tables. Signals are consumed only while refreshLoop is being collected by some
 * caller.
 */
package app.episodes

import kotlinx.coroutines.Dispatchers
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.zalleno.ZalleNoApp
import kotlinx.coroutines.channels.Channel
import series.EpisodesDao
import series.SeriesEpisodeEntity
import series.SeriesWatchEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import series.EpisodeRow

/**
 * Keeps new-episode tracking fresh: when the lifecycle owner starts, reconcile library
 * favorite series by last-modified stamp — only series that changed since the last sync (or
 * were never tracked) get their episode-id snapshot refreshed.
 */
class EpisodeSyncObserver(
    private val app: ZalleNoApp,
) : DefaultLifecycleObserver {
    /**
     * SupervisorJob keeps a failed markWatched launch from cancelling the scope's other jobs.
     */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * CONFLATED keeps at most one pending signal, so several starts or favourite changes during
     * one sync lead to a single further sync.
     */
    private val refreshChannel = Channel<Unit>(Channel.CONFLATED)

    /**
     * Each lazy runs its ObserverFactory kind once and then reuses the same flow instance.
     */
    private val episodesLazy = lazy(ObserverFactory(this, 0))
    private val watchesLazy = lazy(ObserverFactory(this, 1))
    private val knownLazy = lazy(ObserverFactory(this, 2))

    private suspend fun syncWatches() {
        episodesDao.pruneNonFavorites()
        // distinctBy keeps the first stamp for each playlist:series key, so duplicate rows cannot
        // trigger two fetches of one series.
        val favoriteStamps = episodesDao.favoriteStamps().distinctBy { key(it.playlistId, it.seriesId) }
        // Nothing is synced and no network check happens when there are no favourites, though the
        // prune above has already run.
        if (favoriteStamps.isEmpty()) return

        // Skip the sync unless the active network has internet capability; without a connectivity service it proceeds.
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val online = connectivity == null || connectivity.activeNetwork?.let { connectivity.getNetworkCapabilities(it) }
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        if (!online) return

        // associateBy keeps the last watch row per key if the DAO returns duplicates.
        val watches = episodesDao.watches().associateBy { key(it.playlistId, it.seriesId) }
        val repository = app.getCacheRepository()
        val now = System.currentTimeMillis()

        val targets = favoriteStamps.filter { stamp ->
            val watch = watches[key(stamp.playlistId, stamp.seriesId)]
            // A series is due when it has no watch row, or its age is outside [0, WATCH_TTL_MS).
            // With checkedAt 1000 and now 21_601_000, the age equals the TTL and the series is
            // due; a negative age from a clock moved back also makes it due.
            watch == null || now - watch.checkedAt !in 0 until WATCH_TTL_MS
        }
        // Grouping by playlist lets the favourite-series stamps be synced once per playlist, not
        // once per series.
        val grouped = targets.groupBy { it.playlistId }

        var fetched = 0
        var skipped = 0
        var perFetch = 0

        for ((playlistId, stamps) in grouped) {
            val hasHistory = stamps.count { stamp ->
                watches[key(stamp.playlistId, stamp.seriesId)] != null
            }
            // favorites is null only when fewer than 20 of the group's series have a watch row and
            // the repository reports no recent fetch. In that case no stored stamp can count as
            // unchanged, and every due series is refetched.
            val favorites = if (hasHistory < 20 && !repository.isRecentlyFetched(
                    playlistId,
                    FAVORITE_GAP_MS
                )
            ) {
                null
            } else {
                repository.syncFavoriteSeries(playlistId, FAVORITE_GAP_MS)
            }
            if (favorites?.downloaded == true) fetched++

            for (seriesStamp in stamps) {
                val checkedAt = System.currentTimeMillis()
                val entry = watches[key(seriesStamp.playlistId, seriesStamp.seriesId)]
                var alreadyKnown = false

                // Without a repository result, the DAO's own stamp is used. That stamp is stored
                // as the new lastModified after a fetch.
                val current = if (favorites != null) favorites.byId[seriesStamp.seriesId] else seriesStamp.lastModified
                // A null current stamp never matches, so such series are always refetched.
                val unchanged = entry != null && favorites != null && current != null && current == entry.lastModified
                if (unchanged) {
                    // Only checkedAt is refreshed, which restarts the TTL for this series without
                    // touching its episodes.
                    episodesDao.setWatch(
                        SeriesWatchEntity(
                            entry.playlistId,
                            entry.seriesId,
                            checkedAt,
                            entry.lastModified,
                        ),
                    )
                    skipped++
                    alreadyKnown = true
                }

                if (!alreadyKnown) {
                    perFetch++
                    val ids = repository.fetchEpisodeIds(seriesStamp.playlistId, seriesStamp.seriesId)
                    if (!ids.isNullOrEmpty()) {
                        // A first-time series stores all ids with the flag false, so its existing
                        // episodes are recorded as a baseline and not shown as new.
                        if (entry == null) {
                            episodesDao.insertEpisodes(ids.map {
                                SeriesEpisodeEntity(
                                    seriesStamp.playlistId,
                                    seriesStamp.seriesId,
                                    it,
                                    false,
                                )
                            })
                        } else {
                            val known = episodesDao.known(seriesStamp.playlistId, seriesStamp.seriesId).toSet()
                            // Only ids missing from the stored set are inserted, and these carry
                            // the flag true. For example, known {a,b} and fetched [a,b,c] inserts
                            // just c.
                            val fresh = ids.filter { it !in known }
                            if (fresh.isNotEmpty()) episodesDao.insertEpisodes(fresh.map {
                                SeriesEpisodeEntity(
                                    seriesStamp.playlistId,
                                    seriesStamp.seriesId,
                                    it,
                                    true,
                                )
                            })
                        }
                        // The watch row is written only when ids came back non-empty. A null or
                        // empty fetch leaves the series due again on the next sync.
                        episodesDao.setWatch(
                            SeriesWatchEntity(
                                seriesStamp.playlistId,
                                seriesStamp.seriesId,
                                checkedAt,
                                current,
                            ),
                        )
                    }
                }
            }
        }

        if (targets.isNotEmpty()) {
            targets.size
            favoriteStamps.size
        }

        // The second prune removes rows for series that stopped being favourites while the sync
        // was running.
        episodesDao.pruneNonFavorites()
    }

    /**
     * Each access builds a new DAO from the database; nothing is cached here.
     */
    private val episodesDao: EpisodesDao
        get() = app.getDatabase().newEpisodesDao()

    /** Runs a sync for each start signal (onStart, a change of the favourite series); a failed sync waits for the next one. */
    suspend fun refreshLoop() {
        for (signal in refreshChannel) {
            // The exception is dropped, and the loop waits for the next signal.
            runCatching { syncWatches() }
        }
    }

    /** Asks for a sync whenever the set of favourite series changes. */
    suspend fun observeFavorites() {
        // distinctUntilChanged stops re-emissions of an identical id list from queuing extra
        // syncs.
        app.getDatabase().seriesDao().observeFavoriteIds().distinctUntilChanged().collect {
            refreshChannel.trySend(Unit)
        }
    }

    /** Ids of the new episodes of the favourite series, by [key] (series detail and catalogue marks). */
    @Suppress("UNCHECKED_CAST")
    val watches: Flow<Map<String, Set<String>>> get() = watchesLazy.value as Flow<Map<String, Set<String>>>

    /** Clears the new mark of an episode that is played. */
    fun markWatched(playlistId: Long, seriesId: Long, episodeId: String) {
        // Fire-and-forget: the update runs on the IO scope, and the caller does not wait for it.
        scope.launch { episodesDao.markSeen(playlistId, seriesId, episodeId) }
    }

    /** The lazy flows: 0 the new-episode rows, 1 their ids by series key, any other the keys of the series with new episodes. */
    private class ObserverFactory(private val observer: EpisodeSyncObserver, private val kind: Int) : () -> Any {
        @Suppress("UNCHECKED_CAST")
        override fun invoke(): Any = when (kind) {
            0 -> observer.episodesDao.observeNew()
            // Rows are grouped into sets per playlist:series key. For example, rows (1,7,e1) and
            // (1,7,e2) give {"1:7": {e1, e2}}.
            1 -> (observer.episodesLazy.value as Flow<List<EpisodeRow>>).map { rows ->
                rows.groupBy({ key(it.playlistId, it.seriesId) }, { it.episodeId }).mapValues { (_, ids) -> ids.toSet() }
            }
            else -> observer.watches.map { it.keys }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}

    /**
     * Sending to a conflated channel replaces any pending signal instead of suspending.
     */
    override fun onStart(owner: LifecycleOwner) {
        this.refreshChannel.trySend(Unit)
    }

    override fun onStop(owner: LifecycleOwner) {}

    companion object {
        /**
         * Minimum age in milliseconds of a watch row before its series is checked again.
         */
        private const val WATCH_TTL_MS = 21_600_000L
        /**
         * Gap in milliseconds passed to the repository to judge whether favourite stamps were
         * fetched recently.
         */
        private const val FAVORITE_GAP_MS = 1_800_000L

        // Identifies a series within a playlist.
        fun key(playlistId: Long, seriesId: Long): String = "$playlistId:$seriesId"
    }
}
