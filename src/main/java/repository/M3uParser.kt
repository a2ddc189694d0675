/*
 * Fetches a playlist over HTTP with the given OkHttp client and turns its text, line by line, into
 * channel entities tagged with the playlist id. Use blocks close the response and the reader, also
 * when parsing throws.
 */
package repository

import app.zalleno.R
import app.iptv.model.ContentRepository
import okhttp3.OkHttpClient
import okhttp3.Request
import series.ChannelEntity
import app.iptv.playlist.M3uParser as M3uText

/** Downloads an M3U playlist and parses it into the channel rows of one playlist. */
class M3uParser(private val client: OkHttpClient) {
    /**
     * GETs [url] (blocking; call it off the main thread) and parses the reply with the app's M3U
     * parser. A reply outside 200-299 throws IllegalStateException("HTTP <code>"). Channels without
     * a name get the "Unnamed channel" text.
     */
    fun parse(playlistId: Long, url: String): List<ChannelEntity> {
        val request = Request.Builder().url(url).build()
        client.newCall(request).execute().use { response ->
            check(response.isSuccessful) { "HTTP " + response.code }
            // A successful reply without a body is treated as a failure, with the localized
            // empty-response text as the message.
            val body = response.body ?: throw IllegalStateException(ContentRepository.getString(R.string.empty_response))
            // The line sequence stays valid only inside this use block, so parsePlaylist must
            // consume it fully before returning.
            body.charStream().buffered().use { reader ->
                @Suppress("UNCHECKED_CAST")
                return M3uText.parsePlaylist(playlistId, reader.lineSequence(), ContentRepository.getString(R.string.channel_unnamed)) as List<ChannelEntity>
            }
        }
    }
}
