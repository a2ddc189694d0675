package app.maintenance;

public final class ListContinuation extends f3.c_2 {

    public PortalPlaylistSync owner;

    public Object lastInput;

    public int label;

    public final PortalPlaylistSync sync;

    public ListContinuation(PortalPlaylistSync portalPlaylistSync, f3.c_2 continuation) {
        super(continuation);
        this.sync = portalPlaylistSync;
    }

    @Override
    public final Object l(Object obj) {
        this.lastInput = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumes ensureActivePlaylist with this frame after setting label's sign bit.
        return this.sync.ensureActivePlaylist(this);
    }
}
