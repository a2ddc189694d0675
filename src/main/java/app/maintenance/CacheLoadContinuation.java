package app.maintenance;

public final class CacheLoadContinuation extends f3.c_2 {

    public PortalPlaylistSync owner;

    public C3.a_2 session;

    public long timestamp;

    public boolean force;

    public Object lastInput;

    public int label;

    public final PortalPlaylistSync sync;

    public CacheLoadContinuation(PortalPlaylistSync portalPlaylistSync, f3.c_2 continuation) {
        super(continuation);
        this.sync = portalPlaylistSync;
    }

    @Override
    public final Object l(Object obj) {
        this.lastInput = obj;
        this.label |= Integer.MIN_VALUE;
        // Goes through the static sync with 0L for the long argument; the timestamp and force
        // fields are not passed directly.
        return PortalPlaylistSync.sync(this.sync, 0L, this);
    }
}
