package app.zalleno.sync

import java.util.Locale
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

object ResourceUtils {
    /** "M3U" or "XTREAM" for either spelling ("m3u", "xtream" in the account); null for other types. */
    @JvmStatic
    fun normalizeType(type: String): String? =
        when (type.trim().uppercase(Locale.ROOT)) {
            "M3U" -> "M3U"
            "XTREAM" -> "XTREAM"
            else -> null
        }

    /**
     * A playlist's identity on every device: type, URL without trailing slashes, and user name. The
     * same source added twice gives the same key.
     */
    @JvmStatic
    fun key(type: String, url: String, username: String?): String =
        type + "|" + url.trim().trimEnd('/') + "|" + username.orEmpty()
}

/** The text of [key]; null when it is missing, JSON null, an object or an array. */
fun JsonObject.jsonString(key: String): String? =
    (this[key] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.contentOrNull
