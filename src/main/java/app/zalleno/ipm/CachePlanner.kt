/*
 * Builds a DownloadPlan in one pass without touching the disk. The caller supplies sizes and what
 * is already on disk, and the plan lists the names to keep, download, delete and stream.
 */
package app.zalleno.ipm

/** Decides which hotel media files a storage keeps, downloads, deletes or leaves to streaming. */
object CachePlanner {
    /**
     * [wanted] are the files the config needs, [cacheBytes] the free space of the storage now,
     * [candidates] what the storage already holds of them (full and partial files), and
     * [floorBytes] the space that must stay free. The bytes the candidates take count as
     * available, since they can be deleted. Files are placed largest first while they fit; a file
     * of unknown size (0) always fits. Placed files that are not complete on disk are to be
     * downloaded, held files that are not placed are to be deleted, and wanted files that don't
     * fit are streamed.
     */
    fun plan(
        wanted: List<WantedItem>,
        cacheBytes: Long,
        candidates: Map<String, OnDiskStatus>,
        floorBytes: Long,
    ): DownloadPlan {
        // Worked example: free space 500, one complete candidate of 300 and a floor of 100 give
        // room 700. Wanted sizes 400, 300 and 200 keep the first two (room 300, then 0) and stream
        // the 200.
        var room = cacheBytes + candidates.values.sumOf { it.bytes.coerceAtLeast(0L) } - floorBytes
        val keep = LinkedHashSet<String>()
        val download = ArrayList<String>()
        val stream = ArrayList<String>()
        for (item in wanted.sortedWith(ItemComparator(3))) {
            // A name listed twice is planned only once.
            if (item.name in keep || item.name in stream) continue
            val size = item.sizeBytes.coerceAtLeast(0L)
            if (size <= room) {
                room -= size
                keep += item.name
                // A placed file is downloaded when it is held only partially or not held at all.
                if (candidates[item.name]?.complete != true) download += item.name
            } else {
                stream += item.name
            }
        }
        // Every candidate that is not kept is deleted, including partial files of items that are
        // now streamed.
        val delete = candidates.keys.filterTo(LinkedHashSet()) { it !in keep }
        return DownloadPlan(keep, download, delete, stream)
    }
}
