package adapter;

import android.content.DialogInterface;

import playback.PlaybackDialog;

import app.dralebex.AuthDialog;

import widget.DismissHandler;
import widget.PlayerListener;

/**
 * One dismiss listener for five dialog types, chosen by kind.
 */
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
                ((DialogHolder) this.target).listener.onDismissed();
                break;
            case 1:
                AuthDialog dialog1 = (AuthDialog) this.target;
        // The timeout task is removed first so it cannot fire after dismissal.
        dialog1.handler.removeCallbacks(dialog1.timeoutTask);
        // current is cleared only if it still points at this dialog, since a newer dialog may have
        // replaced it.
        if (AuthDialog.current == dialog1) {
            AuthDialog.current = null;
        }
        Boolean bool = dialog1.result;
                dialog1.resultCallback.onResult(bool);
                break;
            case 2:
                PlaybackDialog dialog2 = (PlaybackDialog) this.target;
        app.zalleno.data.M player = dialog2.player;
        PlayerListener listener = dialog2.playerListener;
                // The cast assumes the player is an o0.C_2.
                o0.C_2 playerImpl = (o0.C_2) player;
                playerImpl.O(listener);
                break;
            case 3:
                ((J3.q_2) this.target).c();
                break;
            default:
                ((DismissHandler) this.target).onDismissed();
                break;
        }
    }
}
