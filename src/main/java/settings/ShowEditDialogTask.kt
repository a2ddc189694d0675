/*
 * Shows a dialog for editing the parental settings text, prefilled with the stored value; run
 * returns as soon as the dialog is shown, and the button listeners act later.
 */
package settings

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import adapter.DialogClickListener2
import android.app.AlertDialog
import android.widget.EditText
import app.zalleno.R
import app.zalleno.ui.settings.SettingsActivity
import kotlinx.coroutines.flow.first

class ShowEditDialogTask(
    private val activity: SettingsActivity,
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: SettingsActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(activity)

    suspend fun run() {
        val input = EditText(activity)
        // first() takes one current value from the flow to prefill the field.
        input.setText(SettingsActivity.getPrefs().parentalSettingsFlow.first())
        input.setSingleLine()
        // OK hands the EditText itself to its listener so the typed text can be read on click;
        // Cancel has no listener and only dismisses.
        AlertDialog
            .Builder(activity)
            .setTitle(R.string.parental_settings_title)
            .setView(input)
            .setPositiveButton(
                R.string.ok,
                DialogClickListener2(input, 3, activity),
            )
            .setNeutralButton(
                R.string.remove,
                SettingsDialogClickListener(activity, 2),
            )
            .setNegativeButton(
                R.string.cancel,
                null,
            )
            .show()
    }

    override suspend fun invoke(scope: CoroutineScope) = run()
}
