/*
 * Holds only the resume label and the last result for a paused RecordingManager.processUpdate
 * call. invokeSuspend re-enters that call with this object as its continuation.
 */
package app.zalleno.recording;

public final class ResumeHelperE extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final RecordingManager this$0;

    public ResumeHelperE(RecordingManager recordingManager, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = recordingManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.processUpdate(null, this);
    }
}
