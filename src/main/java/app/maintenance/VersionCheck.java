package app.maintenance;

import Z2.u_2;

public final class VersionCheck extends f3.i_2 implements l3.p_2 {

    public final PortalPlaylistSync sync;

    public VersionCheck(PortalPlaylistSync portalPlaylistSync, d3.c_2 continuation) {
        super(2, continuation);
        this.sync = portalPlaylistSync;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        int iIntValue = ((Number) obj).intValue();
        // Each call builds a fresh instance bound to the given continuation; the int argument is
        // not passed on.
        return ((VersionCheck) j((d3.c_2) obj2, iIntValue)).l(u_2.a);
    }

    @Override
    public final d3.c_2 j(d3.c_2 continuation, Object obj) {
        return new VersionCheck(this.sync, continuation);
    }

    @Override
    public final Object l(Object obj) {
        Z2.a_2.d(obj);
        // True when the prefs hold a "version" key at all; its stored value is never read.
        return Boolean.valueOf(this.sync.prefs.contains("version"));
    }
}
