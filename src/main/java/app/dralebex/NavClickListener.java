/*
 * Shared click handler whose kind decides how the target is cast and used: welcome navigation,
 * closing settings, or running a settings item's action.
 */
package app.dralebex;

import android.view.View;

import app.zalleno.R;
import app.zalleno.ui.ipm.WelcomeActivity;
import app.zalleno.ui.settings.SettingsActivity;
import settings.SettingsCompanion;
import settings.SettingsItem;
import dralebex.WelcomeCompanion;

public final class NavClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        // The target is cast according to kind, so a kind paired with the wrong target type throws
        // ClassCastException. Kinds other than 0–2 do nothing.
        switch (kind) {
            case 0:
                WelcomeCompanion welcomeCompanion = WelcomeActivity.Companion;
                WelcomeActivity welcomeActivity = (WelcomeActivity) obj;
                // Opened from the menu, it simply finishes; otherwise it opens home with true.
                if (welcomeActivity.isFromMenu()) {
                    welcomeActivity.finish();
                } else {
                    welcomeActivity.openHome(true);
                }
                return;
            case 1:
                SettingsCompanion settingsCompanion = SettingsActivity.Companion;
                ((SettingsActivity) obj).finish();
                return;
            case 2:
                ((SettingsItem) obj).action.invoke();
                return;
        }
    }
}
