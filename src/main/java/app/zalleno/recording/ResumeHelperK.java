/*
 * Keeps the suspended state of the static RecordingManager.reconcileRecordings: the manager, two
 * object references, an Iterator, a long, the resume label and the last result.
 */
package app.zalleno.recording;

import java.util.Iterator;

public final class ResumeHelperK extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RecordingManager L$0;
    public Object L$1;
    public Object L$2;
    public Iterator L$3;
    public long J$0;
    public int label;
    public Object result;
    public final RecordingManager this$0;

    public ResumeHelperK(RecordingManager recordingManager, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = recordingManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The resumed value is saved in result and the sign bit of label is set before
        // reconcileRecordings is called again with the manager and this object.
        this.label |= Integer.MIN_VALUE;
        return RecordingManager.reconcileRecordings(this.this$0, this);
    }
}
