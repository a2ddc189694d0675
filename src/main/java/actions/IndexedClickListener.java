/*
 * Handles a dialog button click by index. Only index 7 does anything: it writes two flags to the
 * app store's shared preferences in one apply. Every other index, and the which value, is ignored.
 */
package actions;

import android.content.DialogInterface;

import app.zalleno.ZalleNoApp;

/**
 * A dialog button bound to the application; case 7 is "no" of the usage-statistics prompt: the
 * refusal is stored with the "asked" mark, so the prompt is not shown again.
 */
public final class IndexedClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final Object app;

    public IndexedClickListener(int index, Object app) {
        this.index = index;
        this.app = app;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // When index is 7, app must be the application object, since it is cast without a check.
        if (this.index == 7) {
            ((ZalleNoApp) this.app).getStore().prefs.edit()
                    .putBoolean("asked", true)
                    .putBoolean("telemetry", false)
                    .apply();
        }
    }
}
