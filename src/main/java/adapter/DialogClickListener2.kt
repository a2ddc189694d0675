/*
 * Dispatches a dialog click on action and casts the two captured values to what that action needs.
 * Actions 1 and 2 need a BooleanRef and a Function0, action 5 a Function0, and action 3 an
 * EditText and a SettingsActivity. Other actions do nothing.
 */
package adapter

import android.content.DialogInterface
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import app.zalleno.ui.settings.SettingsActivity
import kotlinx.coroutines.launch
import settings.SaveStringSettingTask
import kotlin.jvm.internal.Ref

/**
 * A dialog button with two captured values. Kinds 1 and 2 (the recording-error dialog) mark the
 * shared [first] holder as answered, so its dismiss listener does nothing more, and run [second];
 * kind 5 (a confirmation) runs [second]; kind 3 saves the settings' user agent.
 */
class DialogClickListener2(private val first: Any?, private val action: Int, private val second: Any?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // A value of the wrong type for its action throws ClassCastException on the click.
        when (action) {
            // The flag is set before second runs, so a dismiss listener reading the same ref sees
            // true even if second dismisses the dialog.
            1, 2 -> {
                (first as Ref.BooleanRef).element = true
                (second as Function0<*>).invoke()
            }
            5 -> (second as Function0<*>).invoke()
            // The settings' user-agent dialog: OK stores the text of the field.
            3 -> (second as SettingsActivity).let { activity ->
                activity.lifecycleScope.launch { SaveStringSettingTask(activity, (first as EditText).text.toString()).run() }
            }
        }
    }
}
