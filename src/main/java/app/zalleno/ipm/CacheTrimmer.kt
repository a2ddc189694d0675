/*
 * Brings the on-disk media cache in line with a list of media items: files belonging to no item
 * are deleted, CachePlanner decides what fits on external and internal storage, and the result
 * drives evictions, downloads and sync requests. Each item's file name comes from
 * IpmViewModel.buildHostname, and a name with a .part suffix counts as the same item. Names no
 * storage could place become cache.seenIds.
 */
package app.zalleno.ipm

import app.zalleno.ipm.CachePlanner
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class CacheTrimmer(
    private val cache: IpmViewModel,
    private val entries: ArrayList<MediaItem>
) {
    suspend fun run(scope: CoroutineScope) {
        val ext = cache.externalMediaDir
        val entryMap = entries.associateBy { IpmViewModel.buildHostname(it.videoPath, it.id) }
        // Partial downloads are kept next to complete files, so a file named X or X.part survives
        // the sweep below, while anything else in every media dir is deleted.
        val keepNames = entryMap.keys.flatMap { name ->
            listOf(name, "$name.part")
        }.toSet()
        val desired = entryMap.map { (name, item) -> WantedItem(name, item.sizeBytes) }

        cache.getMediaDirs().forEach { dir ->
            dir.mkdirs()
            dir.listFiles()?.forEach { file ->
                if (file.name !in keepNames) file.delete()
            }
        }

        val deleteNamesByDir = ArrayList<Pair<File, List<String>>>()
        var refillNeeded = false
        var retained: List<String> = emptyList()

        // Without external storage, only the internal dir is planned, keeping a floor of 500 MiB
        // (524,288,000 bytes).
        if (ext == null) {
            val internalStatuses = buildCandidates(entryMap, cache, cache.getMediaDir())
            val plan = CachePlanner.plan(
                wanted = desired,
                cacheBytes = cache.getMediaDir().usableSpace,
                candidates = internalStatuses,
                floorBytes = 500L * 1024L * 1024L
            )
            deleteEntries(cache.getMediaDir(), plan.toEvict)
            deleteNamesByDir += Pair(cache.getMediaDir(), plan.toDownload)
            refillNeeded = plan.toEvict.isNotEmpty()
            retained = plan.unplaced
        } else {
            // External storage is filled first; whatever does not fit there is planned onto internal storage.
            val externalStatuses = buildCandidates(entryMap, cache, ext)
            val internalStatuses = buildCandidates(entryMap, cache, cache.getMediaDir())
            val externalPlan = CachePlanner.plan(
                wanted = desired,
                cacheBytes = ext.usableSpace,
                candidates = externalStatuses,
                floorBytes = 32L * 1024L * 1024L
            )
            val externalKeepSet = externalPlan.unplaced.toSet()
            // Items held internally but placed on external storage are removed from internal
            // storage, and their on-disk bytes are added back to the internal budget. For example,
            // a 200 MiB internal copy placed externally raises the internal cacheBytes by 200 MiB.
            val spillNames = internalStatuses.keys.filter { it in externalPlan.placed }.toSet()
            val spilledBytes = spillNames.sumOf { name -> (internalStatuses[name]?.bytes ?: 0L).coerceAtLeast(0L) }
            val internalDesired = desired.filter { it.name in externalKeepSet }
            val internalPlan = CachePlanner.plan(
                wanted = internalDesired,
                cacheBytes = cache.getMediaDir().usableSpace.coerceAtLeast(0L) + spilledBytes,
                candidates = internalStatuses.filterKeys { it in externalKeepSet },
                floorBytes = 500L * 1024L * 1024L
            )
            deleteEntries(ext, externalPlan.toEvict)
            deleteEntries(cache.getMediaDir(), spillNames + internalPlan.toEvict)
            refillNeeded = (externalPlan.toEvict + spillNames + internalPlan.toEvict).isNotEmpty()
            deleteNamesByDir += Pair(ext, externalPlan.toDownload)
            deleteNamesByDir += Pair(cache.getMediaDir(), internalPlan.toDownload)
            retained = internalPlan.unplaced
            if (internalPlan.placed.isNotEmpty() || internalPlan.toDownload.isNotEmpty()) {
                internalPlan.placed.size
                internalPlan.toDownload.size
            }
        }

        cache.seenIds.clear()
        cache.seenIds.addAll(retained)
        // selectionVersion is incremented once if anything was evicted, and once more for each
        // finished download below.
        if (refillNeeded) {
            cache.selectionVersion.value += 1
        }
        if (retained.isNotEmpty()) {
            retained.size
            entryMap.size
            cache.app.getSyncRepository().requestSync()
        }

        // Download missing files; a copy that lands on external storage replaces the internal one.
        for ((dir, names) in deleteNamesByDir) {
            for (hostname in names) {
                // Cancellation is checked before each download, and once it is seen, the remaining
                // names and the final sync request are skipped.
                if (!scope.isActive) return
                val entry = entryMap[hostname] ?: continue
                // An entry that resolveCachedFile already finds in this dir is not fetched again;
                // otherwise a leftover file of that name is removed before the download.
                if (cache.resolveCachedFile(dir, entry) != null) continue
                val file = File(dir, hostname)
                if (file.isFile) file.delete()
                val url = IpmViewModel.publicMediaUrl(entry.videoPath)
                val downloaded = withContext(Dispatchers.IO) {
                    cache.downloadToFile(file, entry.sizeBytes, url)
                }
                if (downloaded && file.isFile) {
                    // A completed external copy makes the internal one redundant, so the internal
                    // file and its .part are deleted.
                    if (dir == ext) deleteEntries(cache.getMediaDir(), listOf(hostname))
                    cache.selectionVersion.value += 1
                }
            }
        }
        cache.app.getSyncRepository().requestSync()
    }

    companion object {
    /**
     * Each name loses both its complete file and its .part file.
     */
    private fun deleteEntries(dir: File, names: Collection<String>) {
        names.forEach { name ->
            File(dir, name).delete()
            File(dir, "$name.part").delete()
        }
    }

    private fun buildCandidates(
        entries: Map<String, MediaItem>,
        cache: IpmViewModel,
        dir: File
    ): Map<String, OnDiskStatus> =
        entries.mapNotNull { (name, media) ->
            val file = File(dir, name)
            val partial = File(dir, "$name.part")
            val bytes = (if (file.isFile) file.length() else 0L) +
                (if (partial.isFile) partial.length() else 0L)
            // An item counts as on disk if its complete file exists, even when empty, or if the
            // file plus its .part hold more than zero bytes. The flag records whether
            // resolveCachedFile finds a usable file.
            if (bytes <= 0L && !file.isFile) null
            else name to OnDiskStatus(bytes, cache.resolveCachedFile(dir, media) != null)
        }.toMap()
    }
}
