/*
 * Parses numbers from JSON values through their text, so quoted and bare numbers read the same and
 * unparsable text gives null. It also forwards an activity to ThemePalette.applyTheme.
 */
package util

import json.asStringOrNull
import kotlinx.serialization.json.JsonElement

/** Numbers of Xtream list replies, which come as JSON numbers or as text. */
object ConstantBase {
    /** "7.5" or 7.5 gives 7.5; a missing, blank or non-numeric value gives null. */
    @JvmStatic
    fun parseDoubleOrNull(value: JsonElement?): Double? = value.asStringOrNull()?.trim()?.toDoubleOrNull()

    /** "1700000000" or 1700000000 gives 1700000000; a missing, blank or non-numeric value gives null. */
    /** A resumed screen takes the stored theme (its colours and night mode). */
    @JvmStatic
    fun applyToActivity(activity: android.app.Activity) = adapter.ThemePalette.applyTheme(activity)

    /**
     * Decimal text fails toLongOrNull: "12.0" gives null, while " 12 " is trimmed and gives 12.
     */
    @JvmStatic
    fun parseLongOrNull(value: JsonElement?): Long? = value.asStringOrNull()?.trim()?.toLongOrNull()
}
