/*
 * A dialog confirm listener that shows a checking toast, then asks the guide repository to
 * refresh, with a callback that carries next; kind and which are ignored.
 */
package license

import adapter.ToastHelper
import android.content.DialogInterface
import app.zalleno.R
import callbacks.ActionCallback
import settings.SettingsDialogAction
import startup.AppInstanceHolder

/**
 * The confirm button of a settings dialog. Kind 2, "update the guide": the guides of every
 * playlist are loaded again, and [next] runs when that has finished.
 */
class ConfirmClickListener(private val kind: Int, private val next: SettingsDialogAction) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val app = AppInstanceHolder.getInstance()
        ToastHelper.showMessage(next.activity, R.string.label_checking)
        // ActionCallback kind 7 carries next, so next runs when refreshEpg calls back.
        app.getEpgRepository().refreshEpg(true, ActionCallback(app, 7, next))
    }
}
