/*
 * On dismissal, drops everything pending on the handler and then applies the true choice through
 * ComparisonUtils.applyChoice with the shared flag and target.
 */
package recordings;

import android.content.DialogInterface;
import android.os.Handler;

import app.zalleno.serial.SwitchLambda1;
import app.zalleno.util.ComparisonUtils;

import kotlin.jvm.internal.Ref;

public final class DismissCleanupListener implements DialogInterface.OnDismissListener {
    public final Handler handler;
    public final Ref.BooleanRef dialog;
    public final SwitchLambda1 target;

    public DismissCleanupListener(Handler handler, Ref.BooleanRef booleanRef, SwitchLambda1 switchLambda1) {
        this.handler = handler;
        this.dialog = booleanRef;
        this.target = switchLambda1;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // A null token removes all callbacks and messages, so a tick posted to this handler cannot
        // run after the dialog is gone.
        this.handler.removeCallbacksAndMessages(null);
        ComparisonUtils.applyChoice(this.dialog, this.target, true);
    }
}
