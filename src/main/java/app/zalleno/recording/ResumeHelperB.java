/*
 * Keeps the suspended state of RecordingManager.getOverlapWindow: an object, a Mutex, a long, the
 * resume label and the last result.
 */
package app.zalleno.recording;

public final class ResumeHelperB extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public kotlinx.coroutines.sync.Mutex L$1;
    public long J$0;
    public int label;
    public Object result;
    public final RecordingManager this$0;

    public ResumeHelperB(RecordingManager recordingManager, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = recordingManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The resumed value is saved in result and the sign bit of label is set before
        // getOverlapWindow is re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getOverlapWindow(0, this);
    }
}
