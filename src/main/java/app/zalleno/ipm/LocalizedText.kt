/*
 * Resolves one display string from a language map. The viewer's language is tried first, then the
 * hotel's language list as fallbacks.
 */
package app.zalleno.ipm

import java.util.Locale

/** Picks the text of a hotel's per-language map ({"en": ..., "de": ...}). */
object LocalizedText {
    /**
     * The text in [language], else in the first of the hotel's [languages] that has one (a region
     * tag such as "pt-br" also matches "pt"), else any text; "" for no texts.
     */
    @JvmStatic
    fun pick(texts: Map<*, *>?, language: String?, languages: List<*>?): String {
        if (texts.isNullOrEmpty()) return ""
        for (code in listOf(language) + (languages ?: emptyList<Any?>())) {
            // Codes are lowercased, so "PT-BR" looks up "pt-br" and then "pt". Empty and
            // non-string codes are skipped.
            val lower = (code as? String)?.takeIf { it.isNotEmpty() }?.lowercase(Locale.ROOT) ?: continue
            val text = texts[lower] ?: texts[lower.substringBefore('-')]
            if (text != null) return text.toString()
        }
        // Any text means the first value in the map's iteration order.
        return texts.values.first().toString()
    }
}
