/*
 * Holds the six player texts in volatile fields, which player code reads on any thread without
 * suspending; set replaces them all from one settings snapshot.
 */
package app.prefs

/**
 * The player settings of [Prefs] as plain fields for the code that reads them while it builds or
 * drives a player (PlaybackManager, PlaybackListener, adapter.PlayerUi, the player screens).
 * ZalleNoApp keeps the one instance (adapter.PlayerUi.settings) current from settingsFlow; the
 * defaults are those of settingsFlow.
 */
class PlayerSettings {
    /** "small", "normal", "large" or "xl" (PlaybackManager.createPlayer). */
    @JvmField @Volatile var bufferProfile: String = "normal"

    /** Resize mode: "fit", "fill" or "zoom". */
    @JvmField @Volatile var mode: String = "fit"

    /** "auto", "off" or a language code. */
    @JvmField @Volatile var subtitleLanguage: String = "auto"

    /** "auto" or a language code. */
    @JvmField @Volatile var audioLanguage: String = "auto"

    /**
     * No allowed values are checked here: whatever text set receives is stored as it is.
     */
    @JvmField @Volatile var subtitleSize: String = "normal"
    @JvmField @Volatile var subtitleBackground: String = "none"

    fun set(buffer: String, resize: String, subLang: String, audioLang: String, subSize: String, subBg: String) {
        bufferProfile = buffer
        mode = resize
        subtitleLanguage = subLang
        audioLanguage = audioLang
        subtitleSize = subSize
        subtitleBackground = subBg
    }
}
