/*
 * Handles dialog buttons on the settings screen by starting a coroutine on the activity's
 * lifecycle scope. The id picks the task: 0 runs ReloadAfterWaitTask, 1 runs
 * LoadSettingsCoroutine, and any other value runs ResetUserAgentTask.
 */
package settings;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import app.zalleno.ui.settings.SettingsActivity;
import kotlinx.coroutines.BuildersKt;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int id;

    public final SettingsActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        int i3 = this.id;
        SettingsActivity settingsActivity = this.activity;
        switch (i3) {
            case 0:
                SettingsCompanion companion = SettingsActivity.Companion;
                // Each task is cancelled when the activity's lifecycle is destroyed, so it can
                // stop part way if the screen closes.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReloadAfterWaitTask(settingsActivity, null));
                return;
            case 1:
                SettingsCompanion companion2 = SettingsActivity.Companion;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadSettingsCoroutine(settingsActivity, null));
                return;
            default:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ResetUserAgentTask(settingsActivity, null));
                return;
        }
    }

    public SettingsDialogClickListener(SettingsActivity settingsActivity, int i2) {
        this.id = i2;
        this.activity = settingsActivity;
    }
}
