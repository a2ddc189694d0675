/*
 * Polls until a "version" preference exists or some playlist has channels, returning true; between
 * passes it runs a snapshot write for at most 300 ms.
 */
package app.maintenance

import kotlinx.coroutines.withTimeoutOrNull

class PlaylistCountChecker(
    store: PortalPlaylistSync
) {
    private val store: PortalPlaylistSync

    init {
        this.store = store
    }

    suspend fun check(): Boolean {
        // Only exits by returning true, so callers suspend until one condition holds.
        while (true) {
            if (this.store.prefs.contains("version")) {
                return true
            }
            val playlistIds = this.store.repository.getPlaylistIds()
            if (!playlistIds.isEmpty()) {
                val iterator = playlistIds.iterator()

                while (iterator.hasNext()) {
                    val obj = iterator.next()
                    val numK = this.store.app.database.channelDao().countForPlaylist(obj)

                    // Ids [a, b] with counts 0 and 3 return at b.
                    if (numK > 0) {
                        return true
                    }
                }
            }

            // Runs a snapshot write for at most 300 ms, then checks again
            withTimeoutOrNull(300L) {
                WriteSnapshotJob(store).run()
            }
        }
    }
}
