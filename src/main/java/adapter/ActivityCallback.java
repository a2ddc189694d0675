/*
 * Runs one of two actions for an activity when invoked, chosen by kind: kind 0 recreates the
 * activity if its theme key has changed, and any other kind reports it as fully drawn.
 */
package adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityCallback implements Function0 {
    public final int kind;

    public final BaseActivity activity;

    public ActivityCallback(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BaseActivity baseActivity = this.activity;
                // Skipped while finishing; the new key is saved before recreate so the next check
                // compares against it.
                if (!baseActivity.isFinishing() && !Intrinsics.areEqual(baseActivity.savedTheme, ThemePalette.getThemeKey(baseActivity))) {
                    baseActivity.savedTheme = ThemePalette.getThemeKey(baseActivity);
                    baseActivity.recreate();
                }
                return Unit.INSTANCE;
            default:
                this.activity.reportFullyDrawn();
                return null;
        }
    }
}
