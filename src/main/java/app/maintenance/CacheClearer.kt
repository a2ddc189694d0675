/*
 * Refreshes playlists, clears the preferences and re-selects an active playlist, all under the
 * shared mutex.
 */
package app.maintenance

class CacheClearer(scope: PortalPlaylistSync) {
    private val scope: PortalPlaylistSync

    init {
        this.scope = scope
    }

    suspend fun run() {
        val propMutex = this.scope.mutex
        propMutex.lock(null)
        try
        {
            // A failed refresh is ignored; the preferences are cleared anyway
            runCatching { this.scope.repository.refreshPlaylists() }
            this.scope.prefs.edit().clear().commit()
            // Runs while the lock is still held, so it acts on the just-cleared preferences.
            this.scope.ensureActivePlaylist()
        } finally {
            propMutex.unlock(null)
        }
    }
}
