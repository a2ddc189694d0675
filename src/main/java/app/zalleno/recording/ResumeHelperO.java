/*
 * Keeps the suspended state of RecordingManager.findRule: the manager, two strings, the resume
 * label and the last result.
 */
package app.zalleno.recording;

public final class ResumeHelperO extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RecordingManager L$0;
    public String L$1;
    public String L$2;
    public int label;
    public Object result;
    public final RecordingManager this$0;

    public ResumeHelperO(RecordingManager recordingManager, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = recordingManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // result is saved and the sign bit of label is set before findRule is re-entered with this
        // object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findRule(null, null, null, this);
    }
}
