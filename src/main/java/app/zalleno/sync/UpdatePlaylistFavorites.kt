/*
 * Works on one playlist: it marks its channel, VOD and series rows as favourite when their key is
 * in favoriteKeys, then adds to staleKeys each favourite key whose type has rows for that
 * playlist. Unlike SyncFavoriteStates, it only ever sets flags to true and never clears them. Keys
 * follow the same formats SyncFavoriteStates builds.
 */
package app.zalleno.sync

import app.zalleno.data.db.AppDatabase
import app.iptv.model.PlaylistMeta
import java.util.HashSet

internal class UpdatePlaylistFavorites(
    private val database: AppDatabase,
    private val playlistId: Long,
    private val favoriteKeys: Set<String>,
    private val playlist: PlaylistMeta,
    private val staleKeys: HashSet<String>,
) {
    suspend operator fun invoke() {
        // Counts are taken before any write, and a type with zero rows for this playlist keeps its
        // keys out of staleKeys.
        val channelRowsPresent = database.channelDao().countForPlaylist(playlistId) > 0
        val vodRowsPresent = database.vodDao().countForPlaylist(playlistId) > 0
        val seriesRowsPresent = database.seriesDao().countForPlaylist(playlistId) > 0

        // favRows returns rows across playlists and is filtered here, and keys are built from
        // playlist.id and playlist.key rather than from the row's own id.
        for (row in database.channelDao().favRows().filter { it.playlistId == playlistId }) {
            val key = ItemRef.channel(
                playlist.id,
                playlist.key,
                row.streamUrl,
                row.epgChannelId,
                row.name,
            )
            if (key in favoriteKeys && !row.isFavorite) database.channelDao().setFavorite(row.id, true)
        }
        for (row in database.vodDao().favRows().filter { it.playlistId == playlistId }) {
            val providerId = row.streamUrl.substringBefore('?').substringAfterLast('/').substringBefore('.')
            if ("vod:${playlist.id}:$providerId" in favoriteKeys && !row.isFavorite) {
                database.vodDao().setFavorite(row.id, true)
            }
        }
        for (row in database.seriesDao().favRows().filter { it.playlistId == playlistId }) {
            if ("series:${playlist.id}:${row.seriesId}" in favoriteKeys && !row.isFavorite) {
                database.seriesDao().setFavorite(row.id, true)
            }
        }
        for (key in favoriteKeys) {
            // The type is the text before the first colon, so vod:7:123 maps to vod, and any
            // prefix other than vod or series uses the channel count.
            val scope = key.substringBefore(':')
            val ownerRowsPresent = when (scope) {
                "vod" -> vodRowsPresent
                "series" -> seriesRowsPresent
                else -> channelRowsPresent
            }
            // Each key is judged only by its prefix, not by the playlist id inside it.
            if (ownerRowsPresent) staleKeys += key
        }
    }
}
