/*
 * Handles a home-screen dialog button by kind. Only kind 1 acts: it stores both preference flags
 * in a single apply, through the process-wide app instance and not through the activity.
 */
package adapter;

import android.content.DialogInterface;

import app.zalleno.ui.home.HomeActivity;
import startup.AppInstanceHolder;

/**
 * A button of a home-screen dialog; kind 1 is "yes" of the usage-statistics prompt: the answer is
 * stored with the "asked" mark, so the prompt is not shown again.
 */
public final class ActivityClickListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final int kind;

    public ActivityClickListener(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // apply updates the in-memory values at once and writes to disk later, so any later read
        // in the process already sees true for both. Other kinds have no effect.
        if (this.kind == 1) {
            AppInstanceHolder.getInstance().getStore().prefs.edit()
                    .putBoolean("asked", true)
                    .putBoolean("telemetry", true)
                    .apply();
        }
    }
}
