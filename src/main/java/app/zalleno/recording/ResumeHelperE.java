package app.zalleno.recording;

public final class ResumeHelperE extends f3.c_2 {
    public int label;
    public Object result;
    public final RecordingManager this$0;

    public ResumeHelperE(RecordingManager recordingManager, f3.c_2 continuation) {
        super(continuation);
        this.this$0 = recordingManager;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // processUpdate receives null and this object, whose result field was set just before the
        // call.
        return this.this$0.processUpdate(null, this);
    }
}
