/*
 * Listens to every playlist and favourite source at once and calls the repository's change hook on
 * each emission, so derived state can be rebuilt whenever any of them changes.
 */
package app.zalleno.sync

import app.zalleno.ZalleNoApp
import app.zalleno.sync.PlaylistRepository
import kotlinx.coroutines.flow.merge

class ObserveFavoriteSources(
    private val playlistRepository: PlaylistRepository,
) {
    // Any change in one of these sources triggers the repository again.
    suspend operator fun invoke() {
        val app: ZalleNoApp = playlistRepository.app
        // merge interleaves all sixteen flows, so a single edit produces one callback per flow
        // that emits, and collect keeps suspending while any merged flow is still active.
        merge(
            app.database.playlistDao().observeAll(),
            app.database.channelDao().observeFavoriteIds(),
            app.database.vodDao().observeFavoriteIds(),
            app.database.seriesDao().observeFavoriteIds(),
            app.favoritesStore.playlists,
            app.favoritesStore.channels,
            app.favoritesStore.vodItems,
            app.favoritesStore.seriesItems,
            app.favoritesStore.extraChannels,
            app.favoritesStore.extraVodItems,
            app.favoritesStore.channelKeys(false),
            app.favoritesStore.vodKeys(false),
            app.favoritesStore.seriesKeys(false),
            app.favoritesStore.channelKeys(true),
            app.favoritesStore.vodKeys(true),
            app.favoritesStore.seriesKeys(true),
        ).collect { playlistRepository.onSourcesChanged() }
    }
}
