/*
 * Runs VersionCheck over the sync as a suspend function of the current sync.revision value, and
 * returns its Boolean answer.
 */
package app.maintenance

/** Tells whether a portal playlist version is stored yet; the check itself is [VersionCheck]. */
class SnapshotWriteTask(private val sync: PortalPlaylistSync) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run(): Boolean =
        ((VersionCheck(sync, null) as Any) as suspend (Int) -> Boolean)(sync.revision.value)
}
