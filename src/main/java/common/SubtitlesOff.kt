package common

import adapter.FrameStyle

/** Subtitles turned off by the viewer (the track dialog's "off" row); see adapter.PlayerUi.trackState. */
object SubtitlesOff : FrameStyle {
    override fun toString() = "SubtitlesOff"
}
