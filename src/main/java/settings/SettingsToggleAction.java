/*
 * Applies a boolean setting from the settings screen, and the constructor's argument order sets
 * the id. Activity first (id 0) runs a RefreshJob with the value. Value first (id 1) shows a PIN
 * prompt only when the value is false.
 */
package settings;

import app.zalleno.ui.settings.SettingsActivity;
import kotlin.jvm.functions.Function0;
import format.DateFormatterFactory;
import kotlin.Unit;
import app.dralebex.PinHelper;
import app.zalleno.sync.RefreshJob;

public final class SettingsToggleAction implements Function0 {
    public final SettingsActivity activity;
    public final int id;
    public final boolean value;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        SettingsActivity settingsActivity = this.activity;
        boolean z2 = this.value;
        switch (this.id) {
            case 0:
                settingsActivity.runAsync(new RefreshJob(settingsActivity, z2, null, 1));
                return unit;
            default:
                // A true value does nothing here. For false, the prompt gets SettingsDialogAction
                // id 4, which redraws the screen, together with a DateFormatterFactory built with
                // 20.
                if (!z2) {
                    PinHelper pinHelper = PinHelper.INSTANCE;
                    PinHelper.INSTANCE.showPrompt(settingsActivity, false, new SettingsDialogAction(settingsActivity, 4), new DateFormatterFactory(20));
                }
                return unit;
        }
    }

    public SettingsToggleAction(SettingsActivity settingsActivity, boolean z2) {
        this.id = 0;
        this.activity = settingsActivity;
        this.value = z2;
    }

    public SettingsToggleAction(boolean z2, SettingsActivity settingsActivity) {
        this.id = 1;
        this.value = z2;
        this.activity = settingsActivity;
    }
}
