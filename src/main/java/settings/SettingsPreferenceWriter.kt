/*
 * Writes one string setting to the preferences DataStore, choosing the edit block by kind. Kinds 0
 * and 1 also clear a pending value held on PlayerUi once the write has finished.
 */
package settings

import adapter.PlayerUi
import androidx.datastore.preferences.core.edit
import app.zalleno.ui.settings.SettingsActivity
import app.prefs.SaveAccessTextSetting
import app.prefs.SaveTextSetting
import app.prefs.SaveHostSetting
import app.prefs.SaveLabelSetting
import app.prefs.SaveStringSetting
import app.prefs.SaveSuffixSetting
import app.prefs.DataStoreKt
import app.prefs.edit

internal suspend fun SettingsActivity.savePreference(
    kind: Int,
    value: String
) {
    val store = DataStoreKt.getDataStore(prefs.context)
    // Any kind outside 0 to 4, such as 7 or -1, falls through to SaveLabelSetting.
    when (kind) {
        0 -> {
            store.edit(SaveHostSetting(prefs, null, value))
            // This is cleared only after edit returns, so a failing edit leaves pendingPrefA set.
            // The same holds for pendingPrefB under kind 1.
            PlayerUi.pendingPrefA = null
        }

        1 -> {
            store.edit(SaveTextSetting(prefs, null, value))
            PlayerUi.pendingPrefB = null
        }

        2 -> store.edit(SaveSuffixSetting(prefs, null, value))
        3 -> store.edit(SaveAccessTextSetting(prefs, null, value))
        4 -> store.edit(SaveStringSetting(prefs, null, value))
        else -> store.edit(SaveLabelSetting(prefs, null, value))
    }
}
