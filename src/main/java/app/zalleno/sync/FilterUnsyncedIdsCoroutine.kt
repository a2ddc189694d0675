/*
 * Lists cached playlists that are unlocked and whose ids are absent from the given set.
 */
package app.zalleno.sync

import series.PlaylistEntity

suspend fun PlaylistRepository.filterUnsyncedIds(ids: Set<Long>): List<PlaylistEntity> =
    app.getCacheRepository().fetchAllPlaylists()
        .filter { !it.locked && it.playlist.id !in ids }.map { it.playlist }
