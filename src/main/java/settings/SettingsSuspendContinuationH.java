/*
 * Holds the continuation state for the activity's suspending buildUpdateItem, storing only the
 * activity and the last result between suspensions.
 */
package settings;

import app.zalleno.ui.settings.SettingsActivity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsSuspendContinuationH extends ContinuationImpl {

    public SettingsActivity settingsActivity;
    public Object result;
    public int suspendFlags;

    public final SettingsActivity activity;

    public SettingsSuspendContinuationH(SettingsActivity settingsActivity, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.activity = settingsActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call
        this.suspendFlags |= Integer.MIN_VALUE;
        SettingsCompanion companion = SettingsActivity.Companion;
        // Resumes by calling buildUpdateItem again with this object rather than a new one, so the
        // stored result reaches it.
        return activity.buildUpdateItem(this);
    }
}
