/*
 * Streams an XMLTV guide from a URL into the EPG table through a staging playlist id and swaps it
 * in only at the end. load drives the download, and the companion's parse walks the XML with a
 * pull parser. readProgramme collects one programme element with help from readText and
 * readChildText, and parseTime turns XMLTV stamps into epoch milliseconds. Parsed programmes go to
 * EpgInsertBatcher, which is handed the buffer list and the count that load also holds; load
 * therefore writes what is left in the buffer and returns the count the batcher kept.
 */
package repository

import app.zalleno.R
import android.util.Xml
import app.iptv.model.EpgInsertBatcher
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import org.xmlpull.v1.XmlPullParser
import series.EpgDao
import series.Program
import java.io.BufferedInputStream
import java.io.InputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.zip.GZIPInputStream

/**
 * Loads an XMLTV guide into epg_programs for one playlist.
 *
 * The programmes are written under the staging id -playlistId while the old guide stays in
 * place; only when the whole document has been read are the old rows of the playlist deleted and
 * the staged ones moved to it. A failed download or parse leaves the old guide as it was.
 */
class XmltvImporter(private val client: OkHttpClient, private val dao: EpgDao) {

    /** Downloads and imports the guide at [url]; returns the number of programmes stored. */
    suspend fun load(playlistId: Long, url: String): Int {
        // Starts from an empty staging area, so rows left by an earlier interrupted import are not
        // moved in with this guide.
        dao.deleteStaged()
        // Negating the id keeps staged rows apart from every real playlist as long as playlist ids
        // are positive; playlist 12 stages under -12.
        val staging = -playlistId
        // A mutable holder, so the batcher can raise the count that load returns at the end.
        val count = Ref.IntRef()
        val request = Request.Builder().url(url).build()
        client.newCall(request).execute().use { response ->
            check(response.isSuccessful) { "HTTP " + response.code }
            val body = response.body ?: throw IllegalStateException(app.iptv.model.ContentRepository.getString(R.string.empty_response))
            val buffer = ArrayList<Program>()
            // The batcher gets the same buffer list, so any programmes it has not written yet are
            // still in buffer when parsing ends.
            val batcher = EpgInsertBatcher(buffer, staging, count, dao)
            try {
                parse(body.byteStream()) { batcher.invoke(it) }
                // Writes the programmes still buffered when parsing ends; without it they would
                // never reach the staging rows.
                if (buffer.isNotEmpty()) dao.insertAllBlocking(buffer)
            } catch (t: Throwable) {
                dao.deleteStaged()
                throw t
            }
        }
        // Runs only after a complete parse; the old rows are deleted first so the moved rows never
        // sit beside them.
        dao.deleteForPlaylist(playlistId)
        dao.movePlaylist(staging, playlistId)
        // This is what the batcher counted, so it is the number of programmes staged and then
        // moved.
        return count.element
    }

    companion object {
        /**
         * Reads the programme elements of an XMLTV document (plain or gzip) and hands each one on
         * with playlist id 0. A programme without channel, title or valid start/stop is skipped.
         */
        fun parse(input: InputStream, emit: (Program) -> Unit) {
            // Buffered so that the first two bytes can be peeked and put back with mark and reset.
            val stream = BufferedInputStream(input)
            stream.mark(2)
            // A gzip stream opens with 0x1f 0x8b. The && skips the second read when the first byte
            // differs, and reset rewinds in both cases.
            val gzip = stream.read() == 0x1f && stream.read() == 0x8b
            stream.reset()
            val parser = Xml.newPullParser()
            // With namespaces off, parser.name is the raw tag name, so "programme" matches without
            // a namespace URI and attributes are read with a null namespace.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            // A null encoding lets the parser take it from the XML declaration.
            parser.setInput(if (gzip) GZIPInputStream(stream) else stream, null)
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                // readProgramme consumes everything up to the matching end tag, so this loop never
                // sees the child tags of a programme.
                if (event == XmlPullParser.START_TAG && parser.name == "programme") {
                    readProgramme(parser)?.let(emit)
                }
                event = parser.next()
            }
        }

        private fun readProgramme(parser: XmlPullParser): Program? {
            // Attributes must be read now, before next() moves the parser off the start tag.
            val channel = parser.getAttributeValue(null, "channel")?.trim()
            val start = parseTime(parser.getAttributeValue(null, "start"))
            val stop = parseTime(parser.getAttributeValue(null, "stop"))
            var title: String? = null
            var description: String? = null
            var season: Int? = null
            var episode: Int? = null
            var onScreen: Pair<Int?, Int?>? = null
            var isNew = false
            var isLive = false
            var rating: String? = null
            var hasCc = false
            // This is the depth of the programme tag: its children are at depth + 1, and the
            // END_TAG at this depth closes it.
            val depth = parser.depth
            while (true) {
                val event = parser.next()
                if (event == XmlPullParser.END_DOCUMENT) break
                // A document that ends inside a programme also stops the loop, and the programme
                // is then judged on what was read.
                if (event == XmlPullParser.END_TAG && parser.depth == depth) break
                // Only direct children are handled; deeper tags, such as the value inside rating,
                // are read by the helpers instead.
                if (event != XmlPullParser.START_TAG || parser.depth != depth + 1) continue
                when (parser.name) {
                    // The first title and description win; guides often repeat them per language.
                    "title" -> readText(parser).let { if (title == null) title = it }
                    "desc" -> readText(parser).let { if (description == null) description = it }
                    "episode-num" -> {
                        val system = parser.getAttributeValue(null, "system")
                        // A missing number reads as empty text, whose single part doesn't parse,
                        // so season and episode keep their earlier values.
                        val text = readText(parser) ?: ""
                        if (system == "xmltv_ns") {
                            // "season.episode.part", counted from 0: "1.4." is season 2, episode 5.
                            val parts = text.split('.')
                            // Only the text before '/' is used, since xmltv_ns may give a number
                            // out of a total such as "0/3"; a part that isn't a number leaves the
                            // earlier value in place.
                            season = parts.getOrNull(0)?.substringBefore('/')?.trim()?.toIntOrNull()?.plus(1) ?: season
                            episode = parts.getOrNull(1)?.substringBefore('/')?.trim()?.toIntOrNull()?.plus(1) ?: episode
                        } else if (system == "onscreen" || system == null) {
                            // Takes the first S…E… match; "S01 E05" gives 1 and 5, and a number
                            // too large for an Int becomes null.
                            ON_SCREEN.find(text)?.let { m -> onScreen = m.groupValues[1].toIntOrNull() to m.groupValues[2].toIntOrNull() }
                        }
                    }
                    "new" -> isNew = true
                    "live" -> isLive = true
                    "premiere" -> isNew = true
                    "subtitles" -> if (parser.getAttributeValue(null, "type") != "onscreen") hasCc = true
                    "rating" -> if (rating == null) rating = readChildText(parser, "value")
                }
            }
            // xmltv_ns numbers take priority. The on-screen pair is used only when xmltv_ns gave
            // neither a season nor an episode.
            if (season == null && episode == null) {
                season = onScreen?.first
                episode = onScreen?.second
            }
            val name = title
            // stop <= start drops zero-length and reversed slots; a blank title never gets this
            // far because readText turns it into null.
            if (channel.isNullOrEmpty() || name == null || start == null || stop == null || stop <= start) return null
            return Program(0L, 0L, channel, name, description, start, stop, season, episode, isNew, isLive, rating, hasCc)
        }

        /** S1E5, S01 E05 or S1.E5. */
        private val ON_SCREEN = Regex("(?i)S\\s*(\\d+)\\s*\\.?\\s*E\\s*(\\d+)")

        /** The text of the current element, trimmed; null when blank. Leaves the parser on its end tag. */
        private fun readText(parser: XmlPullParser): String? {
            // This is the depth of the element being read. Text of nested child elements is
            // appended too, since TEXT events at any depth are collected.
            val depth = parser.depth
            val text = StringBuilder()
            while (true) {
                val event = parser.next()
                if (event == XmlPullParser.TEXT) text.append(parser.text)
                // Stops on the element's own end tag, so the caller's loop resumes right after it.
                if (event == XmlPullParser.END_DOCUMENT || (event == XmlPullParser.END_TAG && parser.depth == depth)) break
            }
            return text.toString().trim().takeIf { it.isNotEmpty() }
        }

        /** The text of the first child [name] of the current element. Leaves the parser on its end tag. */
        private fun readChildText(parser: XmlPullParser, name: String): String? {
            val depth = parser.depth
            var found: String? = null
            while (true) {
                val event = parser.next()
                if (event == XmlPullParser.END_DOCUMENT || (event == XmlPullParser.END_TAG && parser.depth == depth)) break
                // Only the first matching child is read. readText consumes it up to its end tag,
                // so the next event comes after that child.
                if (event == XmlPullParser.START_TAG && parser.name == name && found == null) found = readText(parser)
            }
            return found
        }

        /**
         * XMLTV time "20240501183000 +0200" (the offset, seconds and minutes may be missing; no
         * offset means UTC) in epoch milliseconds; null when it can't be read.
         */
        fun parseTime(value: String?): Long? {
            val text = value?.trim() ?: return null
            val digits = text.takeWhile { it.isDigit() }
            // Fewer than 8 digits can't hold a full yyyyMMdd date, so such stamps are refused.
            if (digits.length < 8) return null
            // Missing time digits become zeros and digits past 14 are dropped, so a 12-digit stamp
            // ending in 1830 becomes 14 digits ending in 183000.
            val padded = digits.take(14).padEnd(14, '0')
            // Only a ±hhmm offset is accepted. Anything else after the digits, a zone name for
            // example, falls back to +0000.
            val offset = text.substring(digits.length).trim().takeIf { it.matches(Regex("[+-]\\d{4}")) } ?: "+0000"
            val format = SimpleDateFormat("yyyyMMddHHmmssZ", Locale.ROOT)
            // The offset in the text decides the instant; setting UTC only keeps the device's zone
            // out of the formatter.
            format.timeZone = TimeZone.getTimeZone("UTC")
            // Strict parsing rejects impossible fields such as month 13 or hour 25 instead of
            // rolling them over into the next unit.
            format.isLenient = false
            return try {
                // A stamp with time 183000 and offset +0200 yields the epoch milliseconds of 16:30
                // UTC on that day.
                format.parse(padded + offset)?.time
            } catch (_: ParseException) {
                null
            }
        }
    }
}
