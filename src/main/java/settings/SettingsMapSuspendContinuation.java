/*
 * Holds the continuation state for the activity's suspending getLastRecordingLabel. It keeps the
 * activity, a map and the last result across a suspension so the call can resume.
 */
package settings;

import app.zalleno.ui.settings.SettingsActivity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Map;

public final class SettingsMapSuspendContinuation extends ContinuationImpl {

    public SettingsActivity settingsActivity;
    public Map pendingMap;
    public Object result;
    public int suspendFlags;

    public final SettingsActivity activity;

    public SettingsMapSuspendContinuation(SettingsActivity settingsActivity, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.activity = settingsActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call
        this.suspendFlags |= Integer.MIN_VALUE;
        SettingsCompanion companion = SettingsActivity.Companion;
        // Resumes by calling getLastRecordingLabel again with this same object, so the stored
        // fields are available to the resumed call.
        return activity.getLastRecordingLabel(this);
    }
}
