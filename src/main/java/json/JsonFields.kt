package json

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// Readers for the loosely typed values of Xtream replies, where one server sends 1 and another "1",
// or a string where another sends a list of strings.

/** The text of a scalar value, quoted or not; null for JSON null, objects, lists and blank text. */
fun JsonElement?.asStringOrNull(): String? =
    (this as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content?.takeUnless { it.isBlank() }

/**
 * Field [name] of an object as text. A list gives its first non-blank entry (Xtream sends
 * backdrop_path either way). Null when this is no object or the field is missing, null or blank.
 */
fun JsonElement?.stringField(name: String): String? =
    when (val value = (this as? JsonObject)?.get(name)) {
        is JsonArray -> value.firstNotNullOfOrNull { it.asStringOrNull() }
        else -> value.asStringOrNull()
    }

/** A number given as number or as text; null when missing or not a whole number. */
fun JsonElement?.asIntOrNull(): Int? = asStringOrNull()?.trim()?.toIntOrNull()

/** A number given as number or as text; null when missing or not a whole number. */
fun JsonElement?.asLongOrNull(): Long? = asStringOrNull()?.trim()?.toLongOrNull()
