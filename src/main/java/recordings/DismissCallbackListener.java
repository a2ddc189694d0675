/*
 * Dismiss listener that runs a follow-up only while the shared boolean flag is still false. Once
 * other code has set the flag, dismissing does nothing.
 */
package recordings;

import android.content.DialogInterface;

import app.zalleno.sync.SyncCallback;

import kotlin.Function;
import kotlin.jvm.internal.Ref;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final Ref.BooleanRef dialog;
    public final Function callback;
    public final int label;

    public DismissCallbackListener(Ref.BooleanRef booleanRef, Function function, int i) {
        this.label = i;
        this.dialog = booleanRef;
        this.callback = function;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Label 0 treats the callback as a PlayerStateSupplier and invokes it. Any other label
        // treats it as a SyncCallback and passes null. A label that does not match the callback's
        // type fails with ClassCastException.
        switch (this.label) {
            case 0:
                if (!this.dialog.element) {
                    ((PlayerStateSupplier) this.callback).invoke();
                    return;
                }
                return;
            default:
                if (!this.dialog.element) {
                    ((SyncCallback) this.callback).accept(null);
                    return;
                }
                return;
        }
    }
}
