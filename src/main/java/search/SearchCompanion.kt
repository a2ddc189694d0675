package search

/**
 * The type Java callers give SearchActivity.Companion. It holds the patterns the spelling
 * suggestions cut found names with.
 */
open class SearchCompanion {
    /** Splits a name into words. */
    val wordSplitRegex = Regex("\\s+")

    /** Everything but letters and digits, dropped from a word before it is compared. */
    val symbolRegex = Regex("[^\\p{L}\\p{N}]")
}
