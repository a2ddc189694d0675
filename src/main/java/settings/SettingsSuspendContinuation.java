/*
 * Holds the continuation state for the activity's suspending buildCountLabels. It keeps the
 * activity, two collections and the last result between suspensions so the function can resume.
 */
package settings;

import app.zalleno.ui.settings.SettingsActivity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Collection;

public final class SettingsSuspendContinuation extends ContinuationImpl {

    public SettingsActivity settingsActivity;
    public Collection pendingItems;
    public Collection pendingValues;
    public Object result;
    public int suspendFlags;

    public final SettingsActivity activity;

    public SettingsSuspendContinuation(SettingsActivity settingsActivity, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.activity = settingsActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call
        this.suspendFlags |= Integer.MIN_VALUE;
        SettingsCompanion companion = SettingsActivity.Companion;
        // Re-enters buildCountLabels with this same object, so the state saved in its fields is
        // what the resumed call works from.
        return activity.buildCountLabels(this);
    }
}
