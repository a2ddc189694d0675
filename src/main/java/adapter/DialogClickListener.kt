/*
 * Handles a dialog button. For action 5 it first dismisses the dialog; for every action it then
 * invokes callback if that is a Function0. The safe cast skips null and any other type.
 */
package adapter

import android.content.DialogInterface

/**
 * A dialog button that runs [callback] (a Function0, or nothing when null). Action 5 (an "OK" of an
 * information dialog) dismisses the dialog first; 0 (legal accept), 2 (PIN lock-out) and 3
 * (confirmations) only run it.
 */
class DialogClickListener(private val callback: Any?, private val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (action == 5) dialog.dismiss()
        (callback as? Function0<*>)?.invoke()
    }
}
