package app.zalleno.recording;

public final class ResumeHelperN extends f3.c_2 {
    public Object L$0;
    public Object L$1;
    public long J$0;
    public int label;
    public Object result;
    public final RecordingManager this$0;

    public ResumeHelperN(RecordingManager recordingManager, f3.c_2 continuation) {
        super(continuation);
        this.this$0 = recordingManager;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // checkConflicts is static. It receives the manager first, then null and 0, then this
        // object.
        return RecordingManager.checkConflicts(this.this$0, null, 0, this);
    }
}
