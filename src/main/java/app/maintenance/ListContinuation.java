/*
 * Holds the suspended state of PortalPlaylistSync.ensureActivePlaylist; invokeSuspend stores the
 * resumed value, sets the sign bit of label and re-enters ensureActivePlaylist with this
 * continuation.
 */
package app.maintenance;

public final class ListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public PortalPlaylistSync owner;

    public Object lastInput;

    public int label;

    public final PortalPlaylistSync sync;

    public ListContinuation(PortalPlaylistSync portalPlaylistSync, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.sync = portalPlaylistSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastInput = obj;
        this.label |= Integer.MIN_VALUE;
        return this.sync.ensureActivePlaylist(this);
    }
}
