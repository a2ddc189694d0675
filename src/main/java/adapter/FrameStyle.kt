/*
 * Models the subtitle choice as a marker interface with two implementations: a data class that
 * carries a language code and a singleton for subtitles whose language is not known. LanguageTrack
 * equality compares the code, and NoTrack's toString returns its own name.
 */
package adapter

/**
 * The viewer's subtitle choice, kept in [PlayerUi.trackState] for the rest of the run and applied
 * to every stream by [PlayerUi.trackParams]: [LanguageTrack], [NoTrack] or common.SubtitlesOff.
 */
interface FrameStyle

/** Subtitles in [language] (a code from [PlayerUi.languageOf]). */
data class LanguageTrack(@JvmField val language: String) : FrameStyle

/** Subtitles on, from a track whose language is not known. */
object NoTrack : FrameStyle {
    override fun toString() = "NoTrack"
}
