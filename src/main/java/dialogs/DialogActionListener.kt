package dialogs

import android.content.DialogInterface
import app.zalleno.ZalleNoApp
import app.zalleno.ui.settings.SettingsActivity
import settings.SettingsConfirmAction
import settings.SettingsDialogAction

/**
 * The confirm button of the settings' maintenance dialogs; [next] redraws the screen afterwards.
 * Kind 1, "clean programme titles": the guides are loaded again (SettingsDialogAction 12).
 * Kind 0, "convert M3U playlists": every playlist is loaded again in the current format.
 */
class DialogActionListener(
    private val activity: SettingsActivity,
    private val next: SettingsDialogAction,
    private val app: ZalleNoApp,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 1) SettingsDialogAction(activity, 12).invoke()
        else SettingsConfirmAction(activity, app.getEpgRepository()).invoke()
        next.invoke()
    }
}
