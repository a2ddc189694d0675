/*
 * Runs one of two actions chosen by kind: kind 0 refreshes a PlaylistRepository target with
 * enabled. Any other kind casts target to SettingsActivity, stores the inverted flag through
 * SaveToggleSetting, then refreshes the UI.
 */
package app.zalleno.sync

import androidx.datastore.preferences.core.edit
import app.zalleno.ui.settings.SettingsActivity
import app.prefs.DataStoreKt
import app.prefs.update
import app.prefs.SaveToggleSetting

class RefreshJob(
    private val kind: Int,
    private val target: Any,
    private val enabled: Boolean,
) : suspend () -> Any {
    /** The form the settings screen builds. */
    constructor(target: Any, enabled: Boolean, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?, kind: Int) :
        this(kind, target, enabled)

    /** The form SettingsActivity.runAsync takes. */
    override suspend fun invoke(): Any = run()

    suspend fun run(): Any =
        if (kind == 0) (target as PlaylistRepository).refresh(enabled)
        else {
            val act = target as SettingsActivity
            val prefs = SettingsActivity.prefs()
            // edit suspends until the change is written, so refreshUi runs only after the new
            // value is stored.
            DataStoreKt.getDataStore(prefs.context()).edit { SaveToggleSetting(prefs, !enabled, null).update(it) }
            SettingsActivity.app(act).appComponent().refreshUi()
            Unit
        }
}
