package settings

import app.zalleno.ui.settings.SettingsActivity
import app.prefs.Prefs
import kotlin.coroutines.Continuation

// Stores the inverse of one boolean setting, chosen by [which].
internal suspend fun SettingsActivity.applySettingToggle(prefs: Prefs, which: Int) {
    // Reads from [prefs] but writes through SettingsActivity.prefs. Any value other than 0 or 1
    // toggles auto-start.
    when (which) {
        0 -> SettingsActivity.prefs.setConfirmExit(!prefs.confirmExit)
        1 -> SettingsActivity.prefs.setHeroTrailers(!prefs.heroTrailers)
        else -> SettingsActivity.prefs.setAutoStartLast(!prefs.autoStartLast)
    }
}

/** The block SettingsSourceAction hands to runAsync: stores the toggle, then redraws the screen. */
class ApplySettingToggle(
    private val activity: SettingsActivity,
    private val prefs: Prefs,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val which: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.applySettingToggle(prefs, which)
        activity.navigate()
    }
}
