/*
 * Holds the suspended state of RecorderService.monitor so that call can resume where it stopped.
 */
package app.zalleno.recording;

import app.zalleno.data.recordings.RecorderService;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecorderServiceContinuation extends ContinuationImpl {
    public RecordingManager controller;
    public long timestamp;
    public final RecorderService owner;
    public RecorderService recorderService;
    public Object result;
    public int resultState;

    public RecorderServiceContinuation(RecorderService recorderService, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = recorderService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as resuming, which lets monitor tell a
        // resume apart from a fresh call before it re-enters with the stored result.
        this.resultState |= Integer.MIN_VALUE;
        return RecorderService.monitor(this.owner, this);
    }
}
