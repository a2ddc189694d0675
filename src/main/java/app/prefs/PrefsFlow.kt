/*
 * Turns each store snapshot into one Prefs value, with a default for every key that was never
 * written.
 */
package app.prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Kept out of SettingsStore.kt: Prefs hashes through app.util.RuntimeHelpers, which compiles only
// with the Application class.

/** The player settings as one snapshot; openOnBoot stays null until it is set. */
val SettingsStore.settingsFlow: Flow<Prefs>
    get() = dataStore.data.map {
        // The arguments are positional and must follow Prefs's constructor: auto-start-last (false
        // when unset), confirm-exit (true), the six player texts, hero trailers (true), then
        // open-on-boot with no default.
        Prefs(
            it[toggleKey] ?: false, it[booleanSettingKey] ?: true,
            it[hostKey] ?: "normal", it[textKey] ?: "fit", it[suffixKey] ?: "auto", it[accessTextKey] ?: "auto",
            it[stringSettingKey] ?: "normal", it[labelKey] ?: "none", it[flagKey] ?: true, it[openOnBootKey],
        )
    }
