/*
 * The dismiss listener calls the stored Function0 once per dismiss. kind does not change what
 * happens, and a null action throws on dismiss.
 */
package adapter;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/** Runs an action when its dialog goes away, however it was closed (kind 4: the opt-in prompt). */
public final class DismissAction implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Function0 action;

    public DismissAction(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.action.invoke();
    }
}
