/*
 * Click listener for two buttons. Case 0 opens the playlists screen when device sync reports
 * playlists, or the add-playlist screen otherwise; every other case opens settings.
 */
package app.guide;

import android.content.Intent;
import android.view.View;

import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.settings.AddPlaylistActivity;
import app.zalleno.ui.settings.PlaylistsActivity;
import app.zalleno.ui.settings.SettingsActivity;

import startup.AppInstanceHolder;

// Click handlers for HomeActivity's playlist and settings buttons.
public final class HomeSettingsClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final HomeActivity activity;

    public HomeSettingsClickListener(HomeActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity a = activity;
        switch (caseIndex) {
            case 0:
                // Checked on each click, so the target screen follows the current playlist state
                // without rebuilding the listener.
                if (AppInstanceHolder.getInstance().getDeviceSync().hasPlaylists()) {
                    a.startActivity(new Intent(a, PlaylistsActivity.class));
                } else {
                    a.startActivity(new Intent(a, AddPlaylistActivity.class));
                }
                break;
            default:
                a.startActivity(new Intent(a, SettingsActivity.class));
                break;
        }
    }
}
