/*
 * Saves the state of PortalPlaylistSync.sync across a suspension; invokeSuspend records the
 * resumed value, sets the sign bit of label and calls sync again with 0L as its long argument and
 * this continuation.
 */
package app.maintenance;

public final class CacheLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public PortalPlaylistSync owner;

    public kotlinx.coroutines.sync.Mutex session;

    public long timestamp;

    public boolean force;

    public Object lastInput;

    public int label;

    public final PortalPlaylistSync sync;

    public CacheLoadContinuation(PortalPlaylistSync portalPlaylistSync, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.sync = portalPlaylistSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastInput = obj;
        this.label |= Integer.MIN_VALUE;
        return PortalPlaylistSync.sync(this.sync, 0L, this);
    }
}
