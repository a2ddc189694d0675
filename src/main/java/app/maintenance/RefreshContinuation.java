/*
 * Holds the owner and session mutex of PortalPlaylistSync.clearVersion across a suspension;
 * invokeSuspend stores the resumed value, sets the sign bit of label and calls clearVersion again
 * with this continuation.
 */
package app.maintenance;

public final class RefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public PortalPlaylistSync owner;

    public kotlinx.coroutines.sync.Mutex session;

    public Object lastInput;

    public int label;

    public final PortalPlaylistSync sync;

    public RefreshContinuation(PortalPlaylistSync portalPlaylistSync, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.sync = portalPlaylistSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastInput = obj;
        this.label |= Integer.MIN_VALUE;
        return this.sync.clearVersion(this);
    }
}
