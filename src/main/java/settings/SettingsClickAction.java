/*
 * Gathers the settings screen's menu actions into one Function0 whose id picks the action. Most
 * ids push a sub-screen onto the settings activity; others open dialogs, start activities, launch
 * lifecycle-scoped coroutines, or go through a PIN step first. Some branches create new
 * SettingsClickAction instances with ids 19, 20 and 29 as callbacks, and those ids only redraw the
 * screen through navigate$default. The numbers in the calling branches must therefore stay in step
 * with the branches that handle them. Every call returns Unit.
 */
package settings;

import adapter.ChangelogRepository;
import adapter.DialogClickListener;
import adapter.ToastHelper;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwnerKt;

import app.zalleno.R;
import app.zalleno.ui.settings.PlaylistsActivity;
import app.zalleno.ui.settings.SettingsActivity;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.functions.Function0;
import format.DateFormatterFactory;
import kotlin.Unit;
import app.reminder.BootStarter;
import app.zalleno.retry.PinManager;
import startup.AppInstanceHolder;
import updateui.CheckUpdateResultDialog;

public final class SettingsClickAction implements Function0 {
    public final SettingsActivity activity;
    /**
     * Selects the branch in invoke. Values 0 to 28 have their own case, and any other value,
     * including 29, takes the default branch.
     */
    public final int id;

    public SettingsClickAction(SettingsActivity settingsActivity, int i2) {
        this.id = i2;
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke() {
        final Unit unit = Unit.INSTANCE;
        SettingsActivity settingsActivity = this.activity;
        switch (this.id) {
            case 0:
                SettingsCompanion companion = SettingsActivity.Companion;
                // Each case that calls pushScreen only opens the IpmUseCase screen it names and
                // does no other work.
                settingsActivity.pushScreen(IpmUseCase.SUB_LANG);
                return unit;
            case 1:
                SettingsCompanion companion2 = SettingsActivity.Companion;
                settingsActivity.pushScreen(IpmUseCase.AUDIO_LANG);
                return unit;
            case 2:
                SettingsCompanion companion3 = SettingsActivity.Companion;
                settingsActivity.pushScreen(IpmUseCase.EPG);
                return unit;
            case 3:
                SettingsCompanion companion4 = SettingsActivity.Companion;
                settingsActivity.pushScreen(IpmUseCase.SUB_SIZE);
                return unit;
            case 4:
                SettingsCompanion companion5 = SettingsActivity.Companion;
                settingsActivity.pushScreen(IpmUseCase.SUB_BG);
                return unit;
            case 5:
                SettingsCompanion companion6 = SettingsActivity.Companion;
                PinManager pinManager = PinManager.INSTANCE;
                // Backup and restore goes through a PIN sync with the backup/restore label as its
                // title. A reset-PIN label is passed only when the store reports enabled, and null
                // otherwise. The callback built with id 29 lands in the default branch, which
                // redraws the screen.
                String string = settingsActivity.getString(R.string.menu_backup_restore);
                String string2 = AppInstanceHolder.getInstance().getStore().isEnabled() ? settingsActivity.getString(R.string.label_reset_pin_title) : null;
                PinManager.INSTANCE.launchPinSync(settingsActivity, string, false, new SettingsClickAction(settingsActivity, 29), string2);
                return unit;
            case 6:
                SettingsCompanion companion7 = SettingsActivity.Companion;
                // Ids 6 and 7 ask for the PIN first and hand over callbacks 20 and 19, both of
                // which redraw the screen through navigate$default.
                PinManager.INSTANCE.requestPin(settingsActivity, new SettingsClickAction(settingsActivity, 20));
                return unit;
            case 7:
                SettingsCompanion companion8 = SettingsActivity.Companion;
                PinManager.INSTANCE.requestPin(settingsActivity, new SettingsClickAction(settingsActivity, 19));
                return unit;
            case 8:
                SettingsCompanion companion9 = SettingsActivity.Companion;
                // The coroutine is launched on the activity's lifecycle scope, so it is cancelled
                // when that lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SettingsResetNotifier(settingsActivity, null));
                return unit;
            case 9:
                SettingsCompanion companion10 = SettingsActivity.Companion;
                settingsActivity.startActivity(new Intent(settingsActivity, PlaylistsActivity.class));
                return unit;
            case 10:
                SettingsCompanion companion11 = SettingsActivity.Companion;
                // This confirmation dialog's positive button runs a DialogClickListener over a
                // DateFormatterFactory built with 7. There is no negative button, but
                // setCancelable(true) lets back dismiss it.
                DateFormatterFactory dateFormatterFactory = new DateFormatterFactory(7);
                new AlertDialog.Builder(settingsActivity).setTitle(R.string.pl_remove_playlist_confirm_dialog_title).setMessage(R.string.pl_remove_playlist_confirm_dialog_message).setCancelable(true).setPositiveButton(R.string.pl_remove_playlist_confirm_dialog_yes_btn, new DialogClickListener(dateFormatterFactory, 0)).show();
                return unit;
            case 11:
                SettingsCompanion companion12 = SettingsActivity.Companion;
                settingsActivity.pushScreen(IpmUseCase.LEGAL);
                return unit;
            case 12:
                SettingsCompanion companion13 = SettingsActivity.Companion;
                settingsActivity.pushScreen(IpmUseCase.PLAYBACK);
                return unit;
            case 13:
                SettingsCompanion companion14 = SettingsActivity.Companion;
                ChangelogRepository.INSTANCE.show(settingsActivity, null);
                return unit;
            case 14:
                SettingsCompanion companion15 = SettingsActivity.Companion;
                settingsActivity.pushScreen(IpmUseCase.PARENTAL);
                return unit;
            case 15:
                SettingsCompanion companion16 = SettingsActivity.Companion;
                settingsActivity.pushScreen(IpmUseCase.GENERAL);
                return unit;
            case 16:
                SettingsCompanion companion17 = SettingsActivity.Companion;
                settingsActivity.pushScreen(IpmUseCase.ABOUT);
                return unit;
            case 17:
                SettingsCompanion companion18 = SettingsActivity.Companion;
                settingsActivity.pushScreen(IpmUseCase.LANGUAGE);
                return unit;
            case 18:
                SettingsCompanion companion19 = SettingsActivity.Companion;
                BootStarter bootStarter = BootStarter.INSTANCE;
                // Targets the system overlay-permission screen for this package; resolveActivity
                // returns null when no activity on the device handles the intent.
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + settingsActivity.getPackageName()));
                if (intent.resolveActivity(settingsActivity.getPackageManager()) != null) {
                    try {
                        // startActivity can still throw after resolving, so both
                        // ActivityNotFoundException and SecurityException drop through to the
                        // dialog below instead of crashing.
                        settingsActivity.startActivity(intent);
                        return unit;
                    } catch (ActivityNotFoundException | SecurityException unused) {
                    }
                }
                // the overlay settings screen could not be opened, show the adb commands instead
                new AlertDialog.Builder(settingsActivity).setTitle(R.string.reminder_permission_required).setMessage(settingsActivity.getString(R.string.reminder_permission_adb, "adb shell appops set app.zalleno SYSTEM_ALERT_WINDOW allow\nadb shell appops write-settings")).setPositiveButton(R.string.action_ok, (DialogInterface.OnClickListener) null).show();
                return unit;
            case 19:
                // Mask 3 marks both preceding arguments as not given, so navigate applies its own
                // default values for them.
                SettingsActivity.navigate$default(settingsActivity, false, null, 3);
                return unit;
            case 20:
                SettingsActivity.navigate$default(settingsActivity, false, null, 3);
                return unit;
            case 21:
                SettingsCompanion companion20 = SettingsActivity.Companion;
                settingsActivity.pushScreen(IpmUseCase.ACCOUNT);
                return unit;
            case 22:
                SettingsCompanion companion21 = SettingsActivity.Companion;
                // Id 22 shows the saved message at once and then starts the update check in a
                // coroutine. The SettingsDialogAction with id 5 handed to it redraws the screen.
                final SettingsDialogAction settingsDialogAction = new SettingsDialogAction(settingsActivity, 5);
                ToastHelper.showMessage(settingsActivity, R.string.pref_saved);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CheckUpdateResultDialog(settingsActivity, settingsDialogAction, null));
                return unit;
            case 23:
                SettingsCompanion companion22 = SettingsActivity.Companion;
                // Id 23 opens the reset dialog through the activity, unlike id 28, which builds
                // its config-reset dialog here.
                settingsActivity.showResetDialog();
                return unit;
            case 24:
                SettingsCompanion companion23 = SettingsActivity.Companion;
                settingsActivity.openLicense();
                return unit;
            case 25:
                SettingsCompanion companion24 = SettingsActivity.Companion;
                settingsActivity.pushScreen(IpmUseCase.HIDDEN);
                return unit;
            case 26:
                SettingsCompanion companion25 = SettingsActivity.Companion;
                settingsActivity.pushScreen(IpmUseCase.LOCKED);
                return unit;
            case 27:
                // debugEnabled works as a latch. The first call sets it, shows the checking text,
                // redraws and starts the task, and later calls return at once while it stays true.
                if (!settingsActivity.debugEnabled) {
                    settingsActivity.debugEnabled = true;
                    String string3 = settingsActivity.getString(R.string.label_checking);
                    ToastHelper.showText(settingsActivity, string3, false);
                    SettingsActivity.navigate$default(settingsActivity, false, null, 3);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ToggleFlagWithToastTask(settingsActivity, null));
                }
                return unit;
            case 28:
                SettingsCompanion companion26 = SettingsActivity.Companion;
                // The positive button uses SettingsDialogClickListener id 1, which launches
                // LoadSettingsCoroutine; cancel has no listener and only dismisses the dialog.
                new AlertDialog.Builder(settingsActivity).setTitle(R.string.dialog_reset_config_title).setMessage(R.string.dialog_reset_config_message).setPositiveButton(R.string.dialog_reset_config_title, new SettingsDialogClickListener(settingsActivity, 1)).setNegativeButton(R.string.action_cancel, (DialogInterface.OnClickListener) null).show();
                return unit;
            default:
                SettingsActivity.navigate$default(settingsActivity, false, null, 3);
                return unit;
        }
    }
}
