/*
 * Self-rescheduling one-second tick that counts down a shared counter while a dialog is open. When
 * the counter reaches zero, it applies the true choice through ComparisonUtils.applyChoice and
 * dismisses the dialog. Each earlier tick relabels the button with the seconds left, using a
 * formatted string resource. The counter and flag are Ref holders, so changes made through the
 * same holders elsewhere are seen here.
 */
package recordings;

import android.app.AlertDialog;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import adapter.BaseActivity;

import app.zalleno.R;
import app.zalleno.serial.SwitchLambda1;
import app.zalleno.util.ComparisonUtils;

import kotlin.jvm.internal.Ref;

public final class CountdownTicker implements Runnable {
    public final AlertDialog dialog;
    public final Ref.IntRef state;
    public final Button messageView;
    public final BaseActivity context;
    public final Handler handler;
    public final Ref.BooleanRef dialog2;
    public final SwitchLambda1 target;

    public CountdownTicker(AlertDialog alertDialog, Ref.IntRef intRef, Button button, BaseActivity baseActivity, Handler handler, Ref.BooleanRef booleanRef, SwitchLambda1 switchLambda1) {
        this.dialog = alertDialog;
        this.state = intRef;
        this.messageView = button;
        this.context = baseActivity;
        this.handler = handler;
        this.dialog2 = booleanRef;
        this.target = switchLambda1;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Once the dialog has been closed by other means, the loop stops without rescheduling.
        if (!this.dialog.isShowing()) {
            return;
        }
        Ref.IntRef intRef = this.state;
        int i = intRef.element - 1;
        intRef.element = i;
        // Starting from 3, the first two ticks show 2 and 1, and the third reaches 0 and applies
        // the choice. A start of 1 or less applies it on the first tick.
        if (i <= 0) {
            ComparisonUtils.applyChoice(this.dialog2, this.target, true);
            this.dialog.dismiss();
            return;
        }
        TextView textView = this.messageView;
        // Button extends TextView, so the field is used through its TextView type. If it is null,
        // the text update is skipped but the countdown continues.
        if (textView != null) {
            textView.setText(this.context.getString(R.string.recordings_continue_idle_countdown, new Object[]{Integer.valueOf(i)}));
        }
        // Reposts itself; nothing else keeps the countdown going.
        this.handler.postDelayed(this, 1000L);
    }
}
