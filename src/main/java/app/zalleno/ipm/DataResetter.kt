package app.zalleno.ipm

import adapter.PlayerUi
import app.zalleno.ZalleNoApp
import cache.memoryCache

/**
 * Data wipes on [ZalleNoApp]: a favourites-only wipe and a full reset.
 * Both run against the app's repositories and its database.
 */
internal object DataResetter {

    /**
     * Drops every favourite flag from the channel, VOD and series tables, then
     * resets the related repositories and the in-memory state.
     *
     * Most steps are wrapped in `runCatching`, so a failure in one of them
     * doesn't stop the others.
     */
    suspend fun clearFavorites(app: ZalleNoApp) {
        // Reset every favourite flag, one table at a time.
        app.database.run {
            // A failure on one table still lets the other two clear.
            runCatching { channelDao().clearFavorites() }
            runCatching { vodDao().clearFavorites() }
            runCatching { seriesDao().clearFavorites() }
        }
        runCatching { app.channelRepository.clearAll() }
        runCatching { app.scheduleRepository.cancelAll() }
        // Drop the stored watch-position keys.
        app.playerRepository.removePosKeysSuspend()
        clearState(app)
    }

    /**
     * Full reset: deletes every playlist, then purges any rows whose
     * `playlistId` no longer joins to a row in `playlists`, and finally clears
     * the repositories, preferences and in-memory state.
     */
    suspend fun purgeOrphans(app: ZalleNoApp) {
        // Drop the playlists first; a failing delete doesn't stop the others.
        val cacheRepository = app.cacheRepository
        // Unguarded read: a failure here aborts the reset before anything is deleted.
        app.database.playlistDao().getAll().forEach { pl ->
            runCatching { cacheRepository.deletePlaylist(pl.id) }
        }
        // Sweep rows left without a playlist.
        runCatching {
            // Runs after the deletes so their rows count as orphans. The first failing statement
            // skips the rest; rows with a NULL playlistId survive, as NOT IN yields NULL for them.
            val db = app.database.openHelper.writableDatabase
            db.execSQL("DELETE FROM channels WHERE playlistId NOT IN (SELECT id FROM playlists)")
            db.execSQL("DELETE FROM vod_streams WHERE playlistId NOT IN (SELECT id FROM playlists)")
            db.execSQL("DELETE FROM series WHERE playlistId NOT IN (SELECT id FROM playlists)")
            db.execSQL("DELETE FROM epg_programs WHERE playlistId NOT IN (SELECT id FROM playlists)")
        }
        runCatching { app.channelRepository.clearAll() }
        runCatching { app.scheduleRepository.cancelAll() }
        // Remove the player's stored preference keys.
        app.playerRepository.removePosKeysSuspend()
        runCatching { app.epgRepository.clear() }
        runCatching {
            val p = app.setupRepository.prefs
            // apply() writes to disk asynchronously.
            p.edit().clear().apply()
        }
        runCatching { app.config.reset() }
        runCatching { app.syncRepository.clearBuffer() }
        clearState(app)
    }

    /**
     * Resets the in-process state (player items, loading flag, routes and the
     * in-memory cache) back to empty.
     */
    fun clearState(app: ZalleNoApp) {
        PlayerUi.currentItem = null
        PlayerUi.pendingItem = null
        app.loadingFlow.value = false
        app.routes = emptyList()
        memoryCache.key = null
        memoryCache.value = null
    }
}
