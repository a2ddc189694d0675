/*
 * Handles a dialog cancel. Kinds 0 and 1 run the target as a Function0; every other kind treats
 * the target as a CancelableRequest.
 */
package app.dralebex;

import android.content.DialogInterface;

import adapter.CancelableRequest;
import kotlin.jvm.functions.Function0;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Object obj = this.target;
        // kind selects what the shared listener reacts with
        switch (kind) {
            case 0:
                ((Function0) obj).invoke();
                return;
            case 1:
                ((Function0) obj).invoke();
                return;
            default:
                // Both flags are set before onCancel runs, so the callback already sees the
                // request as cancelled and finished.
                CancelableRequest request = (CancelableRequest) obj;
                request.cancelled = true;
                request.finished = true;
                request.onCancel.invoke();
                return;
        }
    }
}
