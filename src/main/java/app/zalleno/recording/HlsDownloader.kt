package app.zalleno.recording

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * Writes one channel's stream into [outputWriter] for RecorderService. A plain MPEG-TS stream is
 * copied as it arrives; an HLS playlist is read again and again and each new segment appended
 * once (from a master playlist, the video variant with the highest bandwidth). SwitchLambda0
 * case 3 runs [download] in its retry loop until [isCancelled].
 *
 * [progress] is the clock, [maxDelay] the recording's stop time and [cancelSignal] whether a stop
 * was requested. [storageCheck] judges the directory the parts go to (StorageLambda mode 0), and
 * [onParts] gets the part files whenever one is added and every few seconds while writing.
 */
class HlsDownloader(
    @JvmField val url: String,
    @JvmField val outputWriter: SegmentWriter,
    @JvmField val cancelSignal: () -> Boolean,
    @JvmField val progress: () -> Long,
    @JvmField val maxDelay: () -> Long,
    private val storageCheck: (File) -> StorageAction,
    private val client: OkHttpClient,
    private val onParts: (List<File>) -> Unit,
) {
    /** Set when the stream can never be recorded; [failureReason] says why. */
    @JvmField var failed = false

    /** Set when no storage has room left for the recording. */
    @JvmField var storageFull = false

    /** Set by SwitchLambda0 after a pass that ended before the stop time. */
    @JvmField var finished = false

    @JvmField var failureReason: String? = null

    // Media sequence number of the last HLS segment written; -1 before the first.
    private var lastSequence = -1L

    private var reportedAt = 0L

    /** True once a stop was requested or the stop time has come. */
    fun isCancelled(): Boolean = cancelSignal() || progress() >= maxDelay()

    /** Waits until [time] by the clock, returning early when a stop is requested. */
    fun waitUntil(time: Long) {
        while (!cancelSignal()) {
            val left = time - progress()
            if (left <= 0) return
            Thread.sleep(left.coerceAtMost(250L))
        }
    }

    /**
     * One pass over the stream. Returns whether anything was written. Network errors come out as
     * IOException (SwitchLambda0 retries after a pause); an unusable stream sets [failed].
     */
    fun download(): Boolean {
        fetch(url).use { response ->
            val body = response.body!!
            val stream = body.byteStream().buffered(BUFFER)
            stream.mark(8)
            val head = ByteArray(7)
            val read = stream.readNBytes(head, 0, head.size)
            stream.reset()
            val playlist = String(head, 0, read, Charsets.US_ASCII) == "#EXTM3U" ||
                body.contentType()?.subtype?.contains("mpegurl", ignoreCase = true) == true
            if (playlist) return downloadPlaylist(response.request.url.toString(), stream.reader().readText())
            if (read == 0) return false
            if (head[0] != SYNC_BYTE) return fail("format")
            return copy(stream)
        }
    }

    /** Follows a master playlist to its variant, then appends new segments until the end. */
    private fun downloadPlaylist(playlistUrl: String, text: String): Boolean {
        var mediaUrl = playlistUrl
        var lines = text.lines()
        val variant = parseVariants(lines, playlistUrl)
            .sortedWith(compareBy<Variant>({ it.video }, { it.bandwidth })).lastOrNull()
        if (variant != null) {
            mediaUrl = variant.uri
            lines = fetchText(mediaUrl).lines()
        }
        var wrote = false
        while (true) {
            if (lines.any { it.startsWith("#EXT-X-KEY") && !it.contains("METHOD=NONE") }) return fail("protected")
            // Segments in fragmented MP4 can't be kept as .ts parts.
            if (lines.any { it.startsWith("#EXT-X-MAP") }) return fail("format")
            val segments = parseSegments(lines, mediaUrl)
            val ended = lines.any { it.startsWith("#EXT-X-ENDLIST") }
            // A live recording starts near the live edge, not at the oldest segment kept.
            val fresh = if (lastSequence < 0 && !ended) segments.takeLast(LIVE_EDGE) else segments.filter { it.sequence > lastSequence }
            for (segment in fresh) {
                if (isCancelled()) return wrote
                fetch(segment.uri).use { response ->
                    if (copy(response.body!!.byteStream().buffered(BUFFER))) wrote = true
                }
                if (failed || storageFull) return wrote
                lastSequence = segment.sequence
            }
            if (ended || isCancelled()) return wrote
            // Reload after half a target duration, as players do for live playlists.
            val target = lines.firstOrNull { it.startsWith("#EXT-X-TARGETDURATION:") }
                ?.substringAfter(':')?.trim()?.toDoubleOrNull() ?: 6.0
            waitUntil(progress() + (target * 500).toLong().coerceIn(500L, 10_000L))
            if (isCancelled()) return wrote
            lines = fetchText(mediaUrl).lines()
        }
    }

    /** Copies [input] into the parts until it ends, the recording stops or storage runs out. */
    private fun copy(input: InputStream): Boolean {
        val buffer = ByteArray(BUFFER)
        var wrote = false
        var sinceCheck = STORAGE_CHECK_BYTES
        while (!isCancelled()) {
            val n = input.read(buffer)
            if (n < 0) break
            if (n == 0) continue
            // Storage is checked when a part opens and then every 64 MiB.
            if (sinceCheck >= STORAGE_CHECK_BYTES || outputWriter.stream == null) {
                sinceCheck = 0L
                when (val action = storageCheck(outputWriter.directory)) {
                    StorageSufficient.NOT_ENOUGH_SPACE -> {
                        storageFull = true
                        return wrote
                    }
                    is MoveTo -> {
                        outputWriter.closeCurrentPart()
                        outputWriter.directory = action.dir
                    }
                    else -> Unit
                }
            }
            val parts = outputWriter.parts.size
            try {
                outputWriter.write(n, buffer)
            } catch (e: IOException) {
                // A full volume shows up as a failed write.
                if (outputWriter.directory.usableSpace < n) {
                    storageFull = true
                    return wrote
                }
                throw e
            }
            wrote = true
            sinceCheck += n
            val now = System.currentTimeMillis()
            if (outputWriter.parts.size != parts || now - reportedAt >= REPORT_MS) {
                reportedAt = now
                onParts(outputWriter.parts.map { it as File })
            }
        }
        return wrote
    }

    private fun fetch(address: String): Response {
        val response = client.newCall(Request.Builder().url(address).build()).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IOException("HTTP ${response.code} for $address")
        }
        return response
    }

    private fun fetchText(address: String): String = fetch(address).use { it.body!!.string() }

    private fun fail(reason: String): Boolean {
        failed = true
        failureReason = reason
        return false
    }

    companion object {
        /** Pauses in seconds between passes; SwitchLambda0 stops growing them at the fifth. */
        @JvmField
        val retryDelays = longArrayOf(1L, 2L, 5L, 10L, 30L)

        private const val SYNC_BYTE = 0x47.toByte()
        private const val BUFFER = 65_536
        private const val LIVE_EDGE = 3
        private const val STORAGE_CHECK_BYTES = 67_108_864L
        private const val REPORT_MS = 10_000L

        /** Variants of a master playlist: each #EXT-X-STREAM-INF line and the URI after it. */
        fun parseVariants(lines: List<String>, base: String): List<Variant> {
            val variants = ArrayList<Variant>()
            for ((index, line) in lines.withIndex()) {
                if (!line.startsWith("#EXT-X-STREAM-INF")) continue
                val uri = lines.drop(index + 1).firstOrNull { it.isNotBlank() && !it.startsWith("#") } ?: continue
                val bandwidth = Regex("BANDWIDTH=(\\d+)").find(line)?.groupValues?.get(1)?.toLong() ?: 0L
                // Audio-only renditions list only audio codecs.
                val codecs = Regex("CODECS=\"([^\"]*)\"").find(line)?.groupValues?.get(1)
                val video = codecs == null || line.contains("RESOLUTION=") || codecs.contains("avc") || codecs.contains("hvc") || codecs.contains("hev")
                variants += Variant(bandwidth, resolve(base, uri.trim()), video)
            }
            return variants
        }

        /** Segments of a media playlist, numbered from #EXT-X-MEDIA-SEQUENCE. */
        fun parseSegments(lines: List<String>, base: String): List<Segment> {
            var sequence = lines.firstOrNull { it.startsWith("#EXT-X-MEDIA-SEQUENCE:") }
                ?.substringAfter(':')?.trim()?.toLongOrNull() ?: 0L
            val segments = ArrayList<Segment>()
            var duration = 0.0
            for (line in lines) {
                val text = line.trim()
                when {
                    text.startsWith("#EXTINF:") -> duration = text.substringAfter(':').substringBefore(',').toDoubleOrNull() ?: 0.0
                    text.isEmpty() || text.startsWith("#") -> Unit
                    else -> {
                        segments += Segment(duration, sequence++, resolve(base, text))
                        duration = 0.0
                    }
                }
            }
            return segments
        }

        private fun resolve(base: String, uri: String): String = java.net.URI(base).resolve(uri).toString()
    }
}
