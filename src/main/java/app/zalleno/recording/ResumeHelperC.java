/*
 * Keeps the suspended state of RecordingManager.generateSchedule across its pauses: several object
 * references, a Map, the ChannelEntity and RecordingRuleEntity being handled, a long, the resume
 * label and the last result.
 */
package app.zalleno.recording;

import java.util.Map;
import series.ChannelEntity;
import series.RecordingRuleEntity;

public final class ResumeHelperC extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RecordingManager L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Map L$5;
    public Object L$6;
    public Object L$7;
    public Object L$8;
    public ChannelEntity L$9;
    public RecordingRuleEntity L$10;
    public long J$0;
    public int label;
    public Object result;
    public final RecordingManager this$0;

    public ResumeHelperC(RecordingManager recordingManager, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = recordingManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The value a paused step resumes with is stored in result, and the sign bit of label is
        // set, before generateSchedule runs again with this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.generateSchedule(0, this);
    }
}
