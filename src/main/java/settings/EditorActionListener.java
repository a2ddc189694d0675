/*
 * Sends the keyboard's done action from a text field to its screen. The id fixed at construction
 * chooses whether that submits a playlist or attempts a login.
 */
package settings;

import android.view.KeyEvent;
import android.widget.TextView;

import adapter.BaseActivity;
import app.zalleno.ui.license.LicenseActivity;
import app.zalleno.ui.settings.AddPlaylistActivity;
import login.LicenseActivityCompanion;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final BaseActivity activity;
    public final int id;

    @Override
    public final boolean onEditorAction(TextView view, int i2, KeyEvent keyEvent) {
        boolean z2 = false;
        BaseActivity baseActivity = this.activity;
        // action id 6 is the keyboard's "done" action
        switch (this.id) {
            case 0:
                if (i2 == 6) {
                    ((AddPlaylistActivity) baseActivity).submitPlaylist();
                    z2 = true;
                }
                return z2;
            case 1:
                if (i2 == 6) {
                    ((AddPlaylistActivity) baseActivity).submitPlaylist();
                    z2 = true;
                }
                return z2;
            default:
                LicenseActivityCompanion analyticsEvent = LicenseActivity.Companion;
                if (i2 == 6) {
                    ((LicenseActivity) baseActivity).attemptLogin();
                    z2 = true;
                }
                return z2;
        }
    }

    /**
     * The id must match the activity type: 0 or 1 need an AddPlaylistActivity, and any other value
     * needs a LicenseActivity, or the cast in onEditorAction throws ClassCastException.
     */
    public EditorActionListener(BaseActivity baseActivity, int i2) {
        this.id = i2;
        this.activity = baseActivity;
    }
}
