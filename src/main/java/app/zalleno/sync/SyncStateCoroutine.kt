package app.zalleno.sync

/**
 * Runs a sync action: 0 pushes the "sync_delete_v2" record and turns sync off
 * unless the push reports true, 1 checks the remote status, anything else
 * syncs now without prompting.
 */
suspend fun PlaylistRepository.syncState(action: Int): Boolean {
    return when (action) {
        0 -> {
            // With no stored record, nothing is pushed or reset, and the result is false.
            val upload = loadSyncRecord("sync_delete_v2") ?: return false
            // When the push returns true, the local sync state is kept and the result is false.
            if (!pushSyncRecord(upload, true)) {
                // Turn sync off and forget the local sync state
                prefs.edit()
                    .putBoolean("enabled", false)
                    .putLong("base_version", 0L)
                    .remove("synced_hash")
                    .remove("too_large_hash")
                    .putBoolean("synced_once", false)
                    .remove("portal_shadowed")
                    .remove("portal_shadowed_favourites")
                    .remove("cloud_first")
                    .remove("account_empty")
                    .apply()
                cacheFile.delete()
                true
            } else false
        }
        1 -> remoteStatus()
        else -> syncNow(prompt = false)
    }
}
