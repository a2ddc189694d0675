/*
 * Keeps the suspended state of RecordingManager.finishRecording: the manager, two strings, a List,
 * a long, the resume label and the last result.
 */
package app.zalleno.recording;

import java.util.List;

public final class ResumeHelperD extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RecordingManager L$0;
    public String L$1;
    public String L$2;
    public List L$3;
    public long J$0;
    public int label;
    public Object result;
    public final RecordingManager this$0;

    public ResumeHelperD(RecordingManager recordingManager, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = recordingManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // result is saved and label gets its sign bit set before finishRecording is re-entered
        // with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.finishRecording(0, null, null, null, this);
    }
}
