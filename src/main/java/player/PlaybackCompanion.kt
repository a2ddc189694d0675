package player

/** The type of app.zalleno.ui.playback.PlaybackActivity.Companion. */
open class PlaybackCompanion
