/*
 * Keeps the EPG data of playlist sources current while the observed lifecycle is started. onStart
 * launches the refresh loop on an IO scope and onStop cancels it. refreshSources runs under a
 * mutex, takes the stale sources from filterStale and imports each one through EpgSourceFetch. The
 * cache repository is prepared the first time a refresh gets the lock.
 */
package epg

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.zalleno.ZalleNoApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import series.PlaylistEntity

class EpgRefresher(@JvmField val app: ZalleNoApp) : DefaultLifecycleObserver {
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later onStart launches
     * still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var refreshJob: Job? = null
    /**
     * Volatile because refreshes may run on different IO threads; it is written only while
     * refreshLock is held.
     */
    @Volatile
    private var initialized = false
    private val refreshLock = Mutex()

    companion object {
        // 12 hours
        private const val MIN_REFRESH_INTERVAL_MS = 43_200_000L
    }

    suspend fun refreshSources(force: Boolean) {
        // tryLock instead of lock: a call that arrives during another refresh returns at once
        // rather than queuing, so two calls on this instance never fetch at the same time.
        if (!refreshLock.tryLock()) return
        try {
            val cacheRepository = app.cacheRepository

            // The repository is prepared once before the first refresh.
            if (!initialized) {
                cacheRepository.prepare()
                initialized = true
            }
            // Any repository write in progress skips the refresh; the check is repeated before
            // each source, so a write that starts mid-loop stops the remaining sources.
            if (cacheRepository.activeWrites.get() > 0) return

            val staleSources = filterStale()
            if (force) staleSources.size

            for (source in staleSources) {
                // An unforced refresh stops as soon as no activity is resumed, while a forced one
                // continues in the background.
                if (!force && !app.hasResumedActivity()) {
                    return
                }
                if (cacheRepository.activeWrites.get() > 0) return
                val epgUrl = source.epgUrl ?: continue

                val result = runCatching {
                    // Shields the import from cancellation of the calling coroutine, so an import
                    // that has started runs to completion.
                    withContext(NonCancellable) {
                        EpgSourceFetch(cacheRepository, source, epgUrl).main()
                    }
                }
                // A failure from one source is caught so that the remaining sources are still
                // tried.
                result.exceptionOrNull()?.toString()
            }
        } finally {
            // Runs on every early return as well, since each of those happens after tryLock
            // succeeded.
            refreshLock.unlock()
        }
    }

    /**
     * A source missing from epgLastFetched counts as fetched at 0, so it is always stale. Example:
     * now 50,000,000 and last fetch 10,000,000 give 40,000,000, which is below the interval, so
     * that source is not stale.
     */
    internal suspend fun filterStale(): List<PlaylistEntity> {
        val epgLastFetched = app.playerRepository.epgLastFetched.first()
        val now = System.currentTimeMillis()
        val cacheRepository = app.cacheRepository

        return cacheRepository.fetchAllPlaylists()
            .mapNotNull { playlist ->
                if (!playlist.locked && playlist.playlist.epgUrl != null) playlist.playlist
                else null
            }
            .filter { source ->
                // A source is stale when its last fetch is old enough or lies in the future.
                val lastFetchedAt = epgLastFetched[source.id] ?: 0L
                (now - lastFetchedAt) >= MIN_REFRESH_INTERVAL_MS || lastFetchedAt > now
            }
    }

    override fun onStart(owner: LifecycleOwner) {
        // Cancelling the previous job first avoids a second loop if onStart runs again without
        // onStop.
        refreshJob?.cancel()
        refreshJob = scope.launch {
            EpgRefreshLoop(this@EpgRefresher).invoke(this)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {
        refreshJob?.cancel()
        refreshJob = null
    }
}
