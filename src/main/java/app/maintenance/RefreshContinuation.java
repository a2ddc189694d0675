package app.maintenance;

public final class RefreshContinuation extends f3.c_2 {

    public PortalPlaylistSync owner;

    public C3.e_2 session;

    public Object lastInput;

    public int label;

    public final PortalPlaylistSync sync;

    public RefreshContinuation(PortalPlaylistSync portalPlaylistSync, f3.c_2 continuation) {
        super(continuation);
        this.sync = portalPlaylistSync;
    }

    @Override
    public final Object l(Object obj) {
        this.lastInput = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumes clearVersion with this frame; label's sign bit is set first.
        return this.sync.clearVersion(this);
    }
}
