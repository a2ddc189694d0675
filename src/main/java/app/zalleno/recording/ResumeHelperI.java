/*
 * Keeps the suspended state of the static RecordingManager.markInterruptedRecordings: the manager,
 * an Iterator, a long, the resume label and the last result.
 */
package app.zalleno.recording;

import java.util.Iterator;

public final class ResumeHelperI extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RecordingManager L$0;
    public Iterator L$1;
    public long J$0;
    public int label;
    public Object result;
    public final RecordingManager this$0;

    public ResumeHelperI(RecordingManager recordingManager, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = recordingManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The resumed value is stored and the sign bit of label is set before the static method is
        // called again with the manager and this object.
        this.label |= Integer.MIN_VALUE;
        return RecordingManager.markInterruptedRecordings(this.this$0, this);
    }
}
