/*
 * Maps a hotel clip to a key made of its id and whether IpmManager finds a cached file for it.
 */
package ipm

import app.zalleno.ipm.IpmManager
import app.zalleno.ipm.MediaItem

/**
 * Key of one clip of a hotel channel in PlaybackManager.playChannel's fingerprint (kind 1):
 * "id@local" when the clip plays from its cached file, "id@stream" when it streams. The part
 * before '@' names the clip (PlaybackManager.parseTrackIds).
 */
class IpmManagerLambda(private val sync: IpmManager, @Suppress("unused") private val kind: Int) : (Any?) -> String {
    override fun invoke(item: Any?): String {
        // A non-MediaItem throws ClassCastException; id 42 with a cached file gives "42@local".
        val media = item as MediaItem
        return media.id + "@" + if (sync.findChannelFile(media) != null) "local" else "stream"
    }
}
