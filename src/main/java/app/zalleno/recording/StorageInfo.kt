package app.zalleno.recording

/**
 * Free and total bytes of one storage location, read with StatFs by
 * [RecordingManager.probeStorage]. [freeBytes] and [availableBytes] are the callers' names for
 * [free], [totalBytes] for [total].
 */
class StorageInfo(
    @JvmField val type: StorageType,
    @JvmField val free: Long,
    @JvmField val total: Long,
) {
    @JvmField val availableBytes: Long = free
    @JvmField val freeBytes: Long = free
    @JvmField val totalBytes: Long = total

    companion object {
        /**
         * Bytes a recording may still fill on [info]: its free space less a fixed reserve (32 MiB
         * on USB, 500 MiB on internal storage) and less [pendingMedia], the hotel media still to
         * download, on the volume that takes that media: USB when one is present ([hasUsb]),
         * internal storage otherwise. Never negative.
         */
        @JvmStatic
        fun usableBytes(info: StorageInfo, pendingMedia: Long, hasUsb: Boolean): Long {
            val reserve = if (info.type == StorageType.USB) 33_554_432L else 524_288_000L
            val media = if (info.type == StorageType.USB || !hasUsb) pendingMedia.coerceAtLeast(0L) else 0L
            return (info.free - reserve - media).coerceAtLeast(0L)
        }
    }
}
