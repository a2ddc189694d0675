/*
 * Writes a playlist's guide download time and clears a deleted playlist's stored entries, each
 * change as its own store edit.
 */
package app.prefs

// Kept out of SettingsStore.kt: UpdateLongMapEntry formats its lines with SwitchMapper, which
// compiles only once the hotel and recording classes it also serves do.

/** Sets the time the guide of [playlistId] was downloaded; null removes the entry. */
suspend fun SettingsStore.setEpgLastFetched(playlistId: Long, time: Long?) {
    dataStore.edit(UpdateLongMapEntry(this, time, playlistId, null))
}

/** Drops what is kept for a deleted playlist: its series history and guide download time. */
suspend fun SettingsStore.removePlaylistPrefs(playlistId: Long) {
    // With id 12 the prefix is "s:12:"; the closing colon keeps the entries of playlist 123 from
    // matching. This edit commits on its own before the next one starts.
    removeHistoryEntries("s:$playlistId:")
    setEpgLastFetched(playlistId, null)
}
