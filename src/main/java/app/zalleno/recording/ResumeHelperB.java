package app.zalleno.recording;

public final class ResumeHelperB extends f3.c_2 {
    public Object L$0;
    public C3.e_2 L$1;
    public long J$0;
    public int label;
    public Object result;
    public final RecordingManager this$0;

    public ResumeHelperB(RecordingManager recordingManager, f3.c_2 continuation) {
        super(continuation);
        this.this$0 = recordingManager;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        // OR-ing in the sign bit makes label negative but keeps its low bits; label 2 becomes
        // -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getOverlapWindow(0, this);
    }
}
