/*
 * Carries a suspended PortalPlaylistSync.awaitReady call; invokeSuspend stores the resumed value,
 * sets the sign bit of label and calls awaitReady again with 0L and this continuation.
 */
package app.maintenance;

public final class RemoteLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object lastInput;

    public int label;

    public final PortalPlaylistSync sync;

    public RemoteLoadContinuation(PortalPlaylistSync portalPlaylistSync, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.sync = portalPlaylistSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastInput = obj;
        this.label |= Integer.MIN_VALUE;
        return this.sync.awaitReady(0L, this);
    }
}
