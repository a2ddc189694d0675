/*
 * Dialog button listener that forwards a fixed choice to ComparisonUtils.applyChoice, together
 * with a shared boolean flag and target. Label 0 passes true, and every other label passes false.
 */
package recordings;

import android.content.DialogInterface;

import app.zalleno.serial.SwitchLambda1;
import app.zalleno.util.ComparisonUtils;

import kotlin.jvm.internal.Ref;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final Ref.BooleanRef dialog;
    public final SwitchLambda1 target;
    /**
     * Chooses the value passed on. The index of the clicked button is ignored.
     */
    public final int label;

    public ConfirmClickListener(Ref.BooleanRef booleanRef, SwitchLambda1 switchLambda1, int i) {
        this.label = i;
        this.dialog = booleanRef;
        this.target = switchLambda1;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.label) {
            case 0:
                ComparisonUtils.applyChoice(this.dialog, this.target, true);
                return;
            default:
                ComparisonUtils.applyChoice(this.dialog, this.target, false);
                return;
        }
    }
}
