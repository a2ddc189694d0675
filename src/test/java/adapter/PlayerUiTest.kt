/*
 * Robolectric tests of how PlayerUi normalises languages, labels tracks and builds trackParams.
 * PlayerUi keeps trackState, preferredLanguage and settings across calls, so each test sets what
 * it needs and reset restores the defaults afterwards. trackParams is fed the previous parameters
 * each time, so the tests check how it merges settings with those fields.
 */
package adapter

import android.app.Application
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters
import androidx.test.core.app.ApplicationProvider
import common.SubtitlesOff
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The track rules the player, PlaybackListener and the track dialog share. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerUiTest {
    @After
    fun reset() {
        PlayerUi.trackState = null
        PlayerUi.preferredLanguage = null
        // These six values are the defaults that the second test also returns to. Going by its
        // assertions, the third value governs subtitles ("off" disables text tracks) and the
        // fourth governs the audio language.
        PlayerUi.settings.set("normal", "fit", "auto", "auto", "normal", "none")
    }

    @Test
    fun languagesAreNormalisedAndUnknownOnesAreNotRemembered() {
        // A three-letter code with a region comes back as its two-letter base: "eng-US" gives
        // "en".
        assertEquals("en", PlayerUi.normalizeLanguage("eng-US"))
        assertEquals("de", PlayerUi.languageOf("ger"))
        assertNull(PlayerUi.normalizeLanguage("und"))
        assertNull(PlayerUi.normalizeLanguage(" "))
        // "qaa" is a code, but no language: kept apart so the player can pick such tracks.
        assertEquals("qaa", PlayerUi.normalizeLanguage("qaa"))
        // languageOf rejects what normalizeLanguage keeps. isUnsupported is true for such a code
        // but false for a known language or for none at all.
        assertNull(PlayerUi.languageOf("qaa"))
        assertTrue(PlayerUi.isUnsupported(Format.Builder().setLanguage("qaa").build()))
        assertFalse(PlayerUi.isUnsupported(Format.Builder().setLanguage("fre").build()))
        assertFalse(PlayerUi.isUnsupported(Format.Builder().build()))
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertEquals("German", PlayerUi.trackLabel(context, "deu"))
        assertNull(PlayerUi.trackLabel(context, "und"))
        // The track's own label shows only when it says more than the language.
        assertNull(PlayerUi.buildDescription(Format.Builder().setLabel("german").build(), "German"))
        assertEquals("Commentary", PlayerUi.buildDescription(Format.Builder().setLabel(" Commentary ").build(), "German"))
    }

    @Test
    fun eachStreamGetsTheViewersChoiceOverTheSettings() {
        val old = TrackSelectionParameters.Builder().addOverride(
            TrackSelectionOverride(TrackGroup(Format.Builder().setId("1").build()), 0),
        ).build()
        PlayerUi.settings.set("normal", "fit", "off", "de", "normal", "none")
        var params = PlayerUi.trackParams(old)
        // The earlier override on track "1" is not carried into the new parameters.
        assertTrue(params.overrides.isEmpty())
        assertTrue(params.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT))
        assertEquals(listOf("de"), params.preferredAudioLanguages)
        assertEquals(SubtitlesOff, PlayerUi.getDefaultTrack())

        // Choices made in the track dialog win over the settings for the rest of the run.
        PlayerUi.trackState = LanguageTrack("fr")
        PlayerUi.preferredLanguage = "it"
        // The previous result is passed in, so the dialog's choices must undo the disabled text
        // type set above.
        params = PlayerUi.trackParams(params)
        assertFalse(params.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT))
        assertEquals(listOf("fr"), params.preferredTextLanguages)
        assertEquals(listOf("it"), params.preferredAudioLanguages)

        PlayerUi.trackState = NoTrack
        // NoTrack clears the preferred subtitle language left over from "fr".
        assertTrue(PlayerUi.trackParams(params).preferredTextLanguages.isEmpty())

        // "auto" subtitles follow the audio language, which follows the device when on "auto".
        PlayerUi.trackState = null
        PlayerUi.preferredLanguage = null
        PlayerUi.settings.set("normal", "fit", "auto", "auto", "normal", "none")
        val device = Locale.getDefault()
        // The default locale is swapped inside try and restored in finally, so a failing assertion
        // cannot leave France as the default for later tests.
        try {
            Locale.setDefault(Locale.FRANCE)
            params = PlayerUi.trackParams(params)
            assertEquals(listOf("fr"), params.preferredAudioLanguages)
            assertEquals(listOf("fr"), params.preferredTextLanguages)
        } finally {
            Locale.setDefault(device)
        }
    }
}
