/*
 * No-argument function over the recording player activity whose result depends on label. Label 0
 * returns the activity's lock object, and 1 returns its loaded flag boxed as a Boolean. Any other
 * label finishes the activity and returns Unit.
 */
package recordings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.zalleno.ui.recordings.RecordingPlayerActivity;

public final class PlayerStateSupplier implements Function0 {
    public final RecordingPlayerActivity activity;
    /**
     * Fixed at construction. MultiPartFileDataSource casts the result of label 1 to Boolean.
     */
    public final int label;

    public PlayerStateSupplier(RecordingPlayerActivity recordingPlayerActivity, int i) {
        this.label = i;
        this.activity = recordingPlayerActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.label) {
            case 0:
                return this.activity.lock;
            case 1:
                return Boolean.valueOf(this.activity.loaded);
            default:
                RecordingPlayerActivity recordingPlayerActivity = this.activity;
                RecordingPlayerActivity.Companion.getClass();
                recordingPlayerActivity.finish();
                return Unit.INSTANCE;
        }
    }
}
