/*
 * Keeps a record, per source key, of a local playlist id, a settings hash and an imported flag,
 * stored as tab-separated lines in SharedPreferences, and reconciles it with the database
 * playlists. updatePlaylists inserts, renames or resyncs each listed source, then deletes
 * playlists no longer listed, while refreshPlaylists and an empty source list drop every recorded
 * playlist. Both run under mutex, and idsMutex is held across each insert-and-save and by
 * withPlaylistIds. The record is saved after every source, so an interrupted run keeps its
 * progress.
 */
package app.maintenance

import android.content.SharedPreferences
import app.iptv.model.ContentRepository
import app.zalleno.ZalleNoApp
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import security.AesStringEncryptor
import series.PlaylistEntity

class PlaylistRepository(
    val app: ZalleNoApp,
    val prefs: SharedPreferences,
    val startTime: Long
) {

    val mutex = Mutex()
    val idsMutex = Mutex()

    companion object {
        private const val KEY_PLAYLIST_BY_SIG = "playlists"
    }

    /** Told when each source's import starts and stops; the import reports its title and result. */
    interface ProgressCallback : (String, Result<Int>?) -> Unit {
        fun onStart()

        fun onStop()

        /**
         * A null result means the import is starting, and any result means it has finished; the
         * title is ignored here.
         */
        override fun invoke(title: String, result: Result<Int>?) = if (result == null) onStart() else onStop()
    }

    /**
     * Each line splits on tabs into at most three parts. Lines with an empty key or a non-numeric
     * id are dropped, a missing or unparsable flag counts as imported, and a later duplicate key
     * replaces an earlier one. For example, "a\t42\tfalse" yields a to an entry with id 42 and
     * imported false.
     */
    fun getPlaylists(): Map<String, ImportedEntry> {
        val v = prefs.getString(KEY_PLAYLIST_BY_SIG, null)
        return (v ?: "").lineSequence().map { line ->
            line.split('\t', limit = 3)
        }.mapNotNull { parts ->
            when (parts.size) {
                3 -> {
                    val sig = parts[0].trim()
                    val idRaw = parts[1].trim()
                    val statusRaw = parts[2].trim()
                    val localId = idRaw.toLongOrNull()
                    if (sig.isEmpty() || localId == null) null
                    else sig to ImportedEntry(
                        localId,
                        sig,
                        statusRaw.toBooleanStrictOrNull() ?: true
                    )
                }

                2 -> {
                    val sig = parts[0].trim()
                    val idRaw = parts[1].trim()
                    val localId = idRaw.toLongOrNull()
                    if (sig.isEmpty() || localId == null) null
                    else sig to ImportedEntry(localId, sig, true)
                }

                else -> null
            }
        }.toMap()
    }

    fun getPlaylistIds(): HashSet<Long> = HashSet<Long>().apply {
        getPlaylists().values.forEach {
            add(it.localId)
        }
    }

    /**
     * Deletes every recorded playlist that still exists in the database, then clears and saves the
     * empty record.
     */
    suspend fun refreshPlaylists() = mutex.withLock {
        val working = LinkedHashMap(getPlaylists())
        val allKnownLocalIds = app.database.playlistDao().getAll().mapTo(HashSet()) { it.id }
        removeMissingPlaylists(working, allKnownLocalIds)
    }

    suspend fun updatePlaylists(
        remoteSources: List<RemoteSource>,
        forceUpdate: Boolean,
        retry: Boolean,
        on: ((String, Result<Int>?) -> Unit)?
    ): Boolean = mutex.withLock {
        val cacheRepo = app.cacheRepository
        val dao = app.database.playlistDao()
        val working = LinkedHashMap(getPlaylists())
        val existingDbPlaylists = dao.getAll().associateBy { it.id }
        if (remoteSources.isEmpty()) {
            removeMissingPlaylists(working, existingDbPlaylists.keys)
            return@withLock true
        }
        val keepIds = LinkedHashSet<Long>()
        var allOk = true
        remoteSources.forEach { source ->
            val xtream = source.user == "xtream"
            val src = if (xtream) "XTREAM" else "M3U"
            val url = if (xtream) source.password.trimEnd('/') else source.password
            val user = source.token
            val pass = source.channel
            // An explicit label wins; otherwise only an Xtream source with both credentials gets a
            // built EPG URL.
            val xmltvUrl = source.label ?: if (xtream && user != null && pass != null) {
                ContentRepository.buildXtreamEpgUrl(url, user, pass)
            } else null
            // Fingerprint of the source settings; a change triggers an update and a resync
            val sig = AesStringEncryptor.sha256Hex(
                listOf(src, url, user ?: "", pass ?: "", xmltvUrl ?: "")
                    .joinToString("\u0000")
                    .toByteArray(Charsets.UTF_8)
            )
            // A record whose playlist is no longer in the database counts as absent, so a fresh
            // playlist is inserted.
            val existingEntry = working[source.host]?.takeIf { existingDbPlaylists.containsKey(it.localId) }
            val localId: Long
            val needsSync: Boolean
            if (existingEntry == null) {
                // The insert and its record are saved together under idsMutex, so withPlaylistIds
                // sees either both or neither. The entry is saved with imported false, so an
                // interrupted sync runs again next time.
                localId = idsMutex.withLock {
                    val playlist = PlaylistEntity(
                        source.path,
                        src,
                        url,
                        source.token,
                        source.channel,
                        xmltvUrl,
                        startTime - source.port,
                        0
                    )
                    val id = cacheRepo.addPlaylist(playlist)
                    working[source.host] = ImportedEntry(id, sig, false)
                    savePlaylists(working)
                    id
                }
                needsSync = true
            } else {
                localId = existingEntry.localId
                if (existingEntry.sig == sig) {
                    // With unchanged settings, a resync happens only on retry or when the last
                    // import did not succeed.
                    needsSync = retry || !existingEntry.imported
                    if (existingDbPlaylists[localId]?.name != source.path) {
                        dao.rename(localId, source.path)
                    }
                } else {
                    cacheRepo.renamePlaylist(localId, source.path, url, source.token, source.channel, xmltvUrl)
                    needsSync = true
                }
            }
            keepIds.add(localId)
            var ok = true
            if (needsSync) {
                on?.invoke(source.title(), null)
                // Failures are caught, so one bad source only marks its own entry as not imported
                // and the loop goes on.
                val result = runCatching { cacheRepo.syncPlaylistById(localId) }
                on?.invoke(source.title(), result)
                ok = result.isSuccess
            }
            if (!ok) allOk = false
            // Saving after each source keeps finished work if a later source stalls or the
            // coroutine is cancelled.
            working[source.host] = ImportedEntry(localId, sig, ok)
            savePlaylists(working)
        }
        // A forced update also removes database playlists that were never recorded. With database
        // ids {1,2,3}, recorded {1,2} and kept {1}, a forced run deletes 2 and 3, otherwise only
        // 2.
        val toDelete = if (forceUpdate) {
            existingDbPlaylists.keys.filter { it !in keepIds }
        } else {
            working.values.map { it.localId }
                .filter { it !in keepIds && existingDbPlaylists.containsKey(it) }
        }
        toDelete.forEach {
            // A failed delete is ignored, and the entry is still dropped from the record below.
            runCatching { cacheRepo.deletePlaylist(it) }
        }
        working.entries.removeAll { it.value.localId !in keepIds }
        savePlaylists(working)
        allOk
    }

    /**
     * The block runs while idsMutex is held, so a new insert in updatePlaylists waits until the
     * block returns.
     */
    suspend fun <T> withPlaylistIds(block: suspend (Set<Long>) -> T): T {
        return idsMutex.withLock {
            block(getPlaylistIds())
        }
    }

    /**
     * Only ids still present in the database are deleted, but the record is cleared and saved even
     * when a delete fails.
     */
    suspend fun removeMissingPlaylists(
        working: MutableMap<String, ImportedEntry>,
        allKnownLocalIds: Set<Long>
    ) {
        (working.values.map { it.localId }).forEach {
            if (it in allKnownLocalIds) {
                runCatching { app.cacheRepository.deletePlaylist(it) }
            }
        }
        working.clear()
        savePlaylists(working)
    }

    /**
     * An empty map is saved as an empty string, which getPlaylists reads back as no entries;
     * commit writes synchronously before returning.
     */
    fun savePlaylists(m: Map<String, ImportedEntry>) {
        val serialized = m.entries.joinToString(separator = "\n") { e ->
            "${e.key}\t${e.value.localId}\t${e.value.imported}"
        }
        prefs.edit()
            .putString(KEY_PLAYLIST_BY_SIG, serialized)
            .commit()
    }
}
