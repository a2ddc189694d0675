/*
 * Wraps EpisodeSyncObserver's two long-running loops as coroutine bodies. Each invoke ignores its
 * scope and only delegates, so all state stays in the observer.
 */
package app.episodes

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The coroutines the idle start-up launches on EpisodeSyncObserver.scope, in the form
// IdleStartupHandler builds them (observer and the unused continuation of a coroutine body).

/** Syncs the new-episode state of the favourite series on each start signal. */
class RefreshEpisodes(private val observer: EpisodeSyncObserver, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = observer.refreshLoop()
}

/** Signals a sync whenever the favourite series change. */
class ObserveEpisodes(private val observer: EpisodeSyncObserver, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = observer.observeFavorites()
}

/** The key of a series in the new-episode map: "playlistId:seriesId", as EpisodeSyncObserver.key. */
object EpisodeKey {
    @JvmStatic
    fun of(playlistId: Long, seriesId: Long): String = EpisodeSyncObserver.key(playlistId, seriesId)
}
