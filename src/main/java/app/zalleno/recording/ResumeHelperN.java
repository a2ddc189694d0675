/*
 * Keeps the suspended state of the static RecordingManager.checkConflicts: two object references,
 * a long, the resume label and the last result.
 */
package app.zalleno.recording;

public final class ResumeHelperN extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public long J$0;
    public int label;
    public Object result;
    public final RecordingManager this$0;

    public ResumeHelperN(RecordingManager recordingManager, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = recordingManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The resumed value is saved and label gets its sign bit set before checkConflicts is
        // called again with the manager and this object.
        this.label |= Integer.MIN_VALUE;
        return RecordingManager.checkConflicts(this.this$0, null, 0, this);
    }
}
