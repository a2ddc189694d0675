/*
 * A single dialog dismiss listener whose action is chosen by kind, with target cast to the type
 * that kind expects. Kind 0 notifies an ItemPickerDialog's listener, kind 1 tears down an
 * AuthDialog and hands its dismissed flag to its invoker, kind 2 detaches a TrackSelectionDialog's
 * listener from its player, kind 3 invokes a function, and any other kind calls a DismissHandler.
 */
package adapter;

import android.content.DialogInterface;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import app.dralebex.AuthDialog;
import app.zalleno.epgui.TrackSelectionDialog;

import kotlin.jvm.functions.Function0;

import widget.DismissHandler;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissListener(int i, Object o) {
        kind = i;
        target = o;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                ((ItemPickerDialog) this.target).listener.onDismissed();
                break;
            case 1:
                AuthDialog dialog1 = (AuthDialog) this.target;
        // The pending dismiss task is removed first so it can't run against a dialog that has
        // already closed.
        dialog1.rootLayout.removeCallbacks(dialog1.dismissTask);
        // The shared instance is cleared only if it still points at this dialog, so a newer dialog
        // that registered in the meantime stays in place.
        if (AuthDialog.sInstance == dialog1) {
            AuthDialog.sInstance = null;
        }
        Boolean bool = dialog1.dismissed;
                dialog1.invoker.invoke(bool);
                break;
            case 2:
                TrackSelectionDialog dialog2 = (TrackSelectionDialog) this.target;
        Player player = dialog2.player;
        Player.Listener listener = dialog2.listener;
                // The cast assumes the player is an ExoPlayer.
                ExoPlayer playerImpl = (ExoPlayer) player;
                // Once removed, the listener gets no more player events after the dialog is gone.
                playerImpl.removeListener(listener);
                break;
            case 3:
                ((Function0) this.target).invoke();
                break;
            default:
                ((DismissHandler) this.target).onDismissed();
                break;
        }
    }
}
