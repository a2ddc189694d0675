/*
 * Walks every favourite-capable channel, VOD and series row, builds the row's string key and
 * compares membership in the key set with the stored flag. Only rows whose flag differs are
 * written, so it can set or clear flags. updatedKeys belongs to the caller, and this class only
 * adds to it.
 */
package app.zalleno.sync

import app.zalleno.data.db.AppDatabase
import java.util.HashSet
import java.util.LinkedHashMap

/**
 * Brings the favourite flags in the database in line with [favoriteKeys].
 * Rows are matched to their playlist by playlist id; every key that matched
 * a row is collected into [updatedKeys].
 */
internal class SyncFavoriteStates(
    private val database: AppDatabase,
    private val pairsById: LinkedHashMap<Long, Pair<String, String>>,
    private val favoriteKeys: Set<String>,
    private val updatedKeys: HashSet<String>,
) {
    suspend operator fun invoke() {
        for (row in database.channelDao().favRows()) {
            // Rows whose playlist id has no entry in pairsById are skipped, so their flag stays as
            // it is and no key is recorded.
            val pair = pairsById[row.playlistId] ?: continue
            val (playlistId, playlistKey) = pair
            val key = ItemRef.channel(playlistId, playlistKey, row.streamUrl, row.epgChannelId, row.name)
            val want = key in favoriteKeys
            if (want) updatedKeys += key
            if (want != row.isFavorite) database.channelDao().setFavorite(row.id, want)
        }
        for (row in database.vodDao().favRows()) {
            // VOD and series keys need only the first element of the pair, while channel keys also
            // use the second.
            val playlistId = pairsById[row.playlistId]?.first ?: continue
            // The provider id is the last path segment up to its first dot, with any query
            // dropped; a/b/123.mkv?t=1 gives 123.
            val providerId = row.streamUrl.substringBefore('?').substringAfterLast('/').substringBefore('.')
            val key = "vod:$playlistId:$providerId"
            val want = key in favoriteKeys
            if (want) updatedKeys += key
            if (want != row.isFavorite) database.vodDao().setFavorite(row.id, want)
        }
        for (row in database.seriesDao().favRows()) {
            val playlistId = pairsById[row.playlistId]?.first ?: continue
            val key = "series:$playlistId:${row.seriesId}"
            val want = key in favoriteKeys
            if (want) updatedKeys += key
            if (want != row.isFavorite) database.seriesDao().setFavorite(row.id, want)
        }
    }
}
