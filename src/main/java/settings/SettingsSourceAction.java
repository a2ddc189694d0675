/*
 * Hands one of three settings changes for a Prefs source to the activity's runAsync as an
 * ApplySettingToggle. The task's last argument is mapped from the id: 0 gives 2, 1 gives 0, and
 * any other value gives 1.
 */
package settings;

import app.zalleno.ui.settings.SettingsActivity;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.prefs.Prefs;

public final class SettingsSourceAction implements Function0 {
    public final SettingsActivity activity;
    public final int id;
    public final Prefs source;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        SettingsActivity settingsActivity = this.activity;
        switch (this.id) {
            case 0:
                // The id is not passed through as is; for example, id 0 yields an
                // ApplySettingToggle with 2, so adding a case means choosing both numbers.
                settingsActivity.runAsync(new ApplySettingToggle(settingsActivity, this.source, null, 2));
                return unit;
            case 1:
                settingsActivity.runAsync(new ApplySettingToggle(settingsActivity, this.source, null, 0));
                return unit;
            default:
                settingsActivity.runAsync(new ApplySettingToggle(settingsActivity, this.source, null, 1));
                return unit;
        }
    }

    public SettingsSourceAction(SettingsActivity settingsActivity, Prefs prefs, int i2) {
        this.id = i2;
        this.activity = settingsActivity;
        this.source = prefs;
    }
}
