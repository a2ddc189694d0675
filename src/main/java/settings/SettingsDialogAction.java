/*
 * Collects the settings screen's follow-up actions into one Function0 whose id picks the work.
 * Some ids ask for confirmation in a dialog, some launch lifecycle-scoped coroutines, some push a
 * sub-screen, and ids 4, 5, 6, 8, 9, 10 and 11 only redraw the screen. The dialog ids build a new
 * SettingsDialogAction as the callback for their confirm button, pairing 1 with 6, 2 with 8 and 3
 * with 9. A later call of that callback therefore redraws the screen.
 */
package settings;

import adapter.DialogClickListener2;
import adapter.ToastHelper;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import app.zalleno.ZalleNoApp;
import app.zalleno.R;
import app.zalleno.ui.settings.SettingsActivity;
import kotlinx.coroutines.BuildersKt;
import dialogs.DialogActionListener;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import startup.AppInstanceHolder;

public final class SettingsDialogAction implements Function0 {
    public final SettingsActivity activity;
    /**
     * Selects the branch. Values 0 to 13 have their own case, and any other value opens the RESIZE
     * screen.
     */
    public final int id;

    public SettingsDialogAction(SettingsActivity settingsActivity, int i2) {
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
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowEditDialogTask(settingsActivity, null));
                return unit;
            case 1:
                // The callback and the app instance are obtained before the dialog is built and
                // handed to DialogActionListener with 1 as its last argument; id 2 passes 0 there
                // instead.
                final SettingsDialogAction settingsDialogAction = new SettingsDialogAction(settingsActivity, 6);
                final ZalleNoApp app2 = AppInstanceHolder.getInstance();
                new AlertDialog.Builder(settingsActivity).setTitle(R.string.dialog_filter_today_string_title).setMessage(R.string.dialog_filter_today_string_message).setPositiveButton(R.string.dialog_filter_today_string_confirm, new DialogActionListener(settingsActivity, settingsDialogAction, app2, 1)).setNegativeButton(R.string.action_cancel, (DialogInterface.OnClickListener) null).show();
                return unit;
            case 2:
                final SettingsDialogAction settingsDialogAction2 = new SettingsDialogAction(settingsActivity, 8);
                final ZalleNoApp app3 = AppInstanceHolder.getInstance();
                new AlertDialog.Builder(settingsActivity).setTitle(R.string.dialog_convert_m3u_title).setMessage(R.string.dialog_convert_m3u_message).setPositiveButton(R.string.dialog_convert_m3u_confirm, new DialogActionListener(settingsActivity, settingsDialogAction2, app3, 0)).setNegativeButton(R.string.action_cancel, (DialogInterface.OnClickListener) null).show();
                return unit;
            case 3:
                final SettingsDialogAction settingsDialogAction3 = new SettingsDialogAction(settingsActivity, 9);
                final ZalleNoApp app4 = AppInstanceHolder.getInstance();
                // Id 3 uses DialogClickListener2 built with 5 in place of DialogActionListener,
                // passing the app and the callback but not the activity.
                new AlertDialog.Builder(settingsActivity).setTitle(R.string.dialog_convert_logo_title).setMessage(R.string.dialog_convert_logo_message).setPositiveButton(R.string.dialog_convert_logo_confirm, new DialogClickListener2(app4, 5, settingsDialogAction3)).setNegativeButton(R.string.action_cancel, (DialogInterface.OnClickListener) null).show();
                return unit;
            case 4:
                // Ids 4, 5, 6, 8, 9, 10 and 11 all do the same redraw with navigate's default
                // arguments. Their separate numbers are what other actions pass in; for example,
                // SettingsToggleAction builds id 4 and SettingsClickAction builds id 5.
                SettingsActivity.navigate$default(settingsActivity, false, null, 3);
                return unit;
            case 5:
                SettingsActivity.navigate$default(settingsActivity, false, null, 3);
                return unit;
            case 6:
                SettingsActivity.navigate$default(settingsActivity, false, null, 3);
                return unit;
            case 7:
                SettingsCompanion companion2 = SettingsActivity.Companion;
                // Id 7 only launches ShowSettingsResetMessage on the lifecycle scope, so it is
                // cancelled with the activity's lifecycle.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowSettingsResetMessage(settingsActivity, null));
                return unit;
            case 8:
                SettingsActivity.navigate$default(settingsActivity, false, null, 3);
                return unit;
            case 9:
                SettingsActivity.navigate$default(settingsActivity, false, null, 3);
                return unit;
            case 10:
                SettingsActivity.navigate$default(settingsActivity, false, null, 3);
                return unit;
            case 11:
                SettingsActivity.navigate$default(settingsActivity, false, null, 3);
                return unit;
            case 12:
                // Id 12 shows the fixing message before it launches the task, so the text is
                // already up when the work begins.
                String string = settingsActivity.getString(R.string.label_fixing_today_strings);
                ToastHelper.showText(settingsActivity, string, false);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowErrorToastTask(settingsActivity, null));
                return unit;
            case 13:
                SettingsCompanion companion3 = SettingsActivity.Companion;
                // Id 13 and the default branch differ only in the screen pushed: BUFFER for 13,
                // RESIZE otherwise.
                settingsActivity.pushScreen(IpmUseCase.BUFFER);
                return unit;
            default:
                SettingsCompanion companion4 = SettingsActivity.Companion;
                settingsActivity.pushScreen(IpmUseCase.RESIZE);
                return unit;
        }
    }
}
