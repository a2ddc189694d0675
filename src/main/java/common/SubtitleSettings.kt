package common

/** How the player picks subtitles; the track dialog's "off" row sets [SubtitlesOff]. */
sealed interface SubtitleMode

/** Subtitles turned off by the viewer. */
object SubtitlesOff : SubtitleMode

/** The subtitle mode of the running app; null until the viewer picks one. */
object SubtitleSettings {
    @JvmField var mode: SubtitleMode? = null
}
