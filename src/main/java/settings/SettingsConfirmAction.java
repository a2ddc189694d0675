/*
 * Runs one of two refresh flows for the settings screen, chosen by which constructor built the
 * object. Id 0 refreshes the EPG, and its callbacks redraw the screen through
 * SettingsDialogAction. Id 1 refreshes playlists through the repository.
 */
package settings;

import adapter.ToastHelper;
import android.app.AlertDialog;
import android.content.DialogInterface;

import app.zalleno.ZalleNoApp;
import app.zalleno.R;
import app.zalleno.ui.settings.SettingsActivity;
import callbacks.ActionCallback;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import license.ConfirmClickListener;
import app.zalleno.serial.SwitchLambda1;
import startup.AppInstanceHolder;
import app.zalleno.sync.PlaylistRepository;

public final class SettingsConfirmAction implements Function0 {
    public final int id;
    public final SettingsActivity activity;
    public final PlaylistRepository playlistData;

    @Override
    public final Object invoke() {
        final Unit unit = Unit.INSTANCE;
        PlaylistRepository model = this.playlistData;
        SettingsActivity activity = this.activity;
        switch (this.id) {
            case 0:
                SettingsCompanion companion = SettingsActivity.Companion;
                // With playlists present, the EPG refresh is first confirmed in a dialog whose
                // confirm listener gets SettingsDialogAction id 10. Without playlists the refresh
                // starts at once, and its callback wraps id 11. Both ids redraw the screen.
                if (model.hasPlaylists()) {
                    final SettingsDialogAction settingsDialogAction = new SettingsDialogAction(activity, 10);
                    new AlertDialog.Builder(activity).setTitle(R.string.dialog_update_epg_title).setMessage(R.string.dialog_update_epg_message).setPositiveButton(R.string.dialog_update_epg_confirm, new ConfirmClickListener(2, settingsDialogAction)).setNegativeButton(R.string.action_cancel, (DialogInterface.OnClickListener) null).show();
                } else {
                    final SettingsDialogAction settingsDialogAction2 = new SettingsDialogAction(activity, 11);
                    ZalleNoApp app2 = AppInstanceHolder.getInstance();
                    ToastHelper.showMessage(activity, R.string.label_checking);
                    app2.getEpgRepository().refreshEpg(true, new ActionCallback(app2, 7, settingsDialogAction2));
                }
                return unit;
            default:
                SettingsCompanion companion2 = SettingsActivity.Companion;
                // Id 1 shows the checking text before the playlist refresh is started.
                ToastHelper.showText(activity, activity.getString(R.string.label_checking), false);
                model.refresh(true, new SwitchLambda1(19, activity));
                return unit;
        }
    }

    /**
     * The two constructors differ only in argument order, and that order sets the id: repository
     * first gives 0, activity first gives 1.
     */
    public SettingsConfirmAction(PlaylistRepository playlistRepository, SettingsActivity settingsActivity) {
        this.id = 0;
        this.playlistData = playlistRepository;
        this.activity = settingsActivity;
    }

    public SettingsConfirmAction(SettingsActivity settingsActivity, PlaylistRepository playlistRepository) {
        this.id = 1;
        this.activity = settingsActivity;
        this.playlistData = playlistRepository;
    }
}
