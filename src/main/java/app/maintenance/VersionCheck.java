/*
 * Suspend lambda of two arguments, an int and a continuation, that answers whether the sync's
 * prefs contain the key version. The int is read but never used, because create builds each fresh
 * instance from sync alone.
 */
package app.maintenance;

import kotlin.Unit;

public final class VersionCheck extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final PortalPlaylistSync sync;

    public VersionCheck(PortalPlaylistSync portalPlaylistSync, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.sync = portalPlaylistSync;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int iIntValue = ((Number) obj).intValue();
        return ((VersionCheck) create(iIntValue, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new VersionCheck(this.sync, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, before prefs are read.
        kotlin.ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(this.sync.prefs.contains("version"));
    }
}
