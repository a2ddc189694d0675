/*
 * Keeps the suspended state of RecordingManager.findChannel: a String, an object, a PlaylistMeta,
 * two longs, the resume label and the last result.
 */
package app.zalleno.recording;

import app.iptv.model.PlaylistMeta;

public final class ResumeHelperM extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public Object L$1;
    public PlaylistMeta L$2;
    public long J$0;
    public long J$1;
    public int label;
    public Object result;
    public final RecordingManager this$0;

    public ResumeHelperM(RecordingManager recordingManager, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = recordingManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // result is stored and the sign bit of label is set before findChannel is re-entered with
        // this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findChannel(0, 0, null, this);
    }
}
