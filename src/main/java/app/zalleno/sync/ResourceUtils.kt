package app.zalleno.sync

import java.util.Locale
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import util.playlistLabel

object ResourceUtils {
    /** "M3U" or "XTREAM" for either spelling ("m3u", "xtream" in the account); null for other types. */
    @JvmStatic
    fun normalizeType(type: String): String? =
        when (type.trim().uppercase(Locale.ROOT)) {
            "M3U" -> "M3U"
            "XTREAM" -> "XTREAM"
            else -> null
        }

    /** A playlist's identity on every device: the key the playlists carry (util.playlistLabel). */
    @JvmStatic
    fun key(type: String, url: String, username: String?): String = playlistLabel(type, url, username)
}

/** The text of [key]; null when it is missing, JSON null, an object or an array. */
fun JsonObject.jsonString(key: String): String? =
    (this[key] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.contentOrNull
