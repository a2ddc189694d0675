/*
 * Builds a TrackSelectionDialog for a player, subscribes it to the player's events, fills it,
 * displays it and returns it so the caller can later dismiss it.
 */
package app.zalleno.epgui

import adapter.BaseActivity
import androidx.media3.common.Player

/** TrackSelectionDialog.Companion. */
class HeaderRow {
    /** Opens the track list of [player] under [title]; it follows the player's track changes. */
    fun show(activity: BaseActivity, player: Player, title: String): TrackSelectionDialog {
        val dialog = TrackSelectionDialog(activity, player, title)
        player.addListener(dialog.listener)
        dialog.refresh(false)
        dialog.dialog.show()
        return dialog
    }
}
