package app.zalleno.sync

/**
 * Names favourite items the same way on every device: "ch:", "vod:" or "series:", then the id the
 * playlist has in the sync document, then the item.
 */
object ItemRef {
    /**
     * An Xtream channel is named by the stream id its URL ends in, which stays when the provider
     * renames it; any other channel by its guide id, or else its name.
     */
    @JvmStatic
    fun channel(playlistId: Any, playlistKey: String?, streamUrl: String, epgChannelId: String?, name: String): String {
        val item = if (playlistKey?.startsWith("XTREAM|") == true) {
            streamUrl.substringBefore('?').substringAfterLast('/').substringBefore('.')
        } else {
            epgChannelId?.takeIf { it.isNotBlank() } ?: name
        }
        return "ch:$playlistId:$item"
    }

    /** The document id of the playlist that [key] belongs to. */
    @JvmStatic
    fun playlistOf(key: String): String? = key.split(':').getOrNull(1)
}
