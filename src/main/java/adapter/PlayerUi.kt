/*
 * Keeps process-wide playback preferences and turns them into Media3 track selection. Language
 * tags pass through normalizeLanguage (Media3's normal form, primary subtag, placeholder codes
 * dropped) and then languageOf (codes that Locale cannot name dropped); every method that
 * remembers, labels or prefers a language builds on these two. trackParams is the entry point for
 * each new stream: it resets overrides, sets the audio language from getPreferredLanguage, and
 * sets the text track from trackState or, while that is null, from getDefaultTrack. All fields are
 * plain vars with no synchronisation.
 */
package adapter

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.util.Util
import app.prefs.PlayerSettings
import common.SubtitlesOff
import java.util.Locale

/**
 * The player's track state for the whole run: the viewer's subtitle and audio choices (from the
 * track dialog), the player settings, and the language rules the player, PlaybackListener and the
 * track dialog share.
 */
object PlayerUi {
    /** The one settings instance; ZalleNoApp exposes it as playerSettings/playbackSettings. */
    @JvmField
    val settings = PlayerSettings()

    /** The viewer's subtitle choice; null until one is made, then it applies to every stream. */
    @JvmField
    var trackState: FrameStyle? = null

    /** The audio language the viewer picked last; null until one is picked. */
    @JvmField
    var preferredLanguage: String? = null

    /**
     * The item (a series.ChannelEntity) on screen in the player panel, and the one whose stream is
     * being resolved; the sign-out reset clears both.
     */
    @JvmField
    var currentItem: Any? = null

    @JvmField
    var pendingItem: Any? = null

    /** Buffer profile and resize mode the settings screen shows while it saves them. */
    @JvmField
    var pendingPrefA: String? = null

    @JvmField
    var pendingPrefB: String? = null

    /** Language codes that name no language ("und", "mul", ...) count as no language. */
    private val NO_LANGUAGE = setOf("und", "mul", "zxx", "mis")

    /** Primary language subtag of [tag] in Media3's normal form ("eng-US" gives "en"); null if none. */
    @JvmStatic
    fun normalizeLanguage(tag: String?): String? {
        // Null, empty and whitespace-only tags return here, so Media3's normaliser only ever
        // receives text with something in it.
        if (tag.isNullOrBlank()) return null
        val code = Util.normalizeLanguageCode(tag.trim())?.substringBefore('-')?.lowercase(Locale.ROOT)
        // A tag such as "und-Latn" keeps only "und", which is in NO_LANGUAGE, and so gives null;
        // so does a tag whose part before the first dash is empty, like "-US".
        return code?.takeUnless { it.isEmpty() || it in NO_LANGUAGE }
    }

    /** The language to remember for a track: its normal code when it names a known language. */
    @JvmStatic
    fun languageOf(tag: String?): String? {
        // The display-name test below only sees codes that normalizeLanguage accepted, so
        // placeholders like "mul" are already null before it.
        val code = normalizeLanguage(tag) ?: return null
        // Unknown codes ("qaa", "xx") have no display name: Locale returns the code itself.
        return code.takeIf { Locale(it).getDisplayLanguage(Locale.ENGLISH).lowercase(Locale.ROOT) != it }
    }

    /** True when the track carries a language code that names no known language. */
    @JvmStatic
    fun isUnsupported(format: Format): Boolean =
        normalizeLanguage(format.language) != null && languageOf(format.language) == null

    /**
     * CEA-608 and CEA-708 tracks count by MIME type alone; a track of any other format counts only
     * when its role flags include ROLE_FLAG_CAPTION.
     */
    @JvmStatic
    fun isCaptionTrack(format: Format): Boolean =
        format.sampleMimeType == MimeTypes.APPLICATION_CEA608 || format.sampleMimeType == MimeTypes.APPLICATION_CEA708 ||
            (format.roleFlags and C.ROLE_FLAG_CAPTION) != 0

    /** Name of the track's language in the app's language, capitalised; null when it has none. */
    @JvmStatic
    fun trackLabel(context: Context, tag: String?): String? {
        // Going through languageOf means a placeholder or unknown code gets no label at all,
        // rather than its raw code shown as a language name.
        val code = languageOf(tag) ?: return null
        // The first locale of the configuration's list is the language the app's resources are
        // displayed in, so the name matches the rest of the UI.
        val locale = context.resources.configuration.locales[0]
        // Code "de" under an English locale gives "German"; some locales write language names in
        // lower case, so "français" under French becomes "Français".
        return Locale(code).getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
    }

    /** The track's own label ("Director's commentary") when it says more than [label]. */
    @JvmStatic
    fun buildDescription(format: Format, label: String?): String? =
        format.label?.trim()?.takeIf { it.isNotEmpty() && !it.equals(label, ignoreCase = true) }

    /** The subtitle groups of [tracks], in stream order. */
    @JvmStatic
    fun getTrackGroups(tracks: Tracks): ArrayList<Tracks.Group> =
        tracks.groups.filterTo(ArrayList()) { it.type == C.TRACK_TYPE_TEXT }

    /** The audio language: the viewer's pick, else the setting, else the device's language. */
    @JvmStatic
    fun getPreferredLanguage(): String? =
        preferredLanguage ?: settings.audioLanguage.takeUnless { it == "auto" }?.let { languageOf(it) }
            ?: languageOf(Locale.getDefault().language)

    /** The subtitle choice of the settings: "off", "auto" (the audio language) or a language. */
    @JvmStatic
    fun getDefaultTrack(): FrameStyle = when (val setting = settings.subtitleLanguage) {
        "off" -> SubtitlesOff
        "auto" -> getPreferredLanguage()?.let { LanguageTrack(it) } ?: NoTrack
        else -> languageOf(setting)?.let { LanguageTrack(it) } ?: NoTrack
    }

    /**
     * The parameters for a new stream: overrides of the last stream dropped, the audio language,
     * and subtitles by the viewer's choice or else the settings. PlaybackListener finishes the
     * choice once the stream's tracks are known.
     */
    @JvmStatic
    fun trackParams(params: TrackSelectionParameters): TrackSelectionParameters {
        // buildUpon keeps every other setting of the previous parameters, and clearOverrides drops
        // the per-group choices of the previous stream, whose tracks need not exist in the new
        // one.
        val builder = params.buildUpon().clearOverrides().setPreferredAudioLanguage(getPreferredLanguage())
        // trackState wins whenever it is set; the settings, through getDefaultTrack, are consulted
        // only while it is null.
        when (val choice = trackState ?: getDefaultTrack()) {
            // Because the builder starts from the previous parameters, a disabled text type would
            // persist, so the two branches below enable it again explicitly; NoTrack lands in the
            // last one, text enabled with no preferred language.
            SubtitlesOff -> builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
            is LanguageTrack -> builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false).setPreferredTextLanguage(choice.language)
            else -> builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false).setPreferredTextLanguage(null)
        }
        return builder.build()
    }
}
