/*
 * Keeps the suspended state of RecordingManager.updateFiles: the manager, a List, the resume label
 * and the last result.
 */
package app.zalleno.recording;

import java.util.List;

public final class ResumeHelperG extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RecordingManager L$0;
    public List L$1;
    public int label;
    public Object result;
    public final RecordingManager this$0;

    public ResumeHelperG(RecordingManager recordingManager, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = recordingManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // label gets its sign bit set, after result is saved, before updateFiles is re-entered
        // with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateFiles(0, null, this);
    }
}
