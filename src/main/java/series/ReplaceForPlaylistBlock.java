/*
 * A single Function1 class serves three DAOs. The constructor captures a DAO, a playlist id, a
 * list and a kind number. invoke later passes those values, plus the continuation it receives, to
 * the static body of the DAO that the kind selects. The kind is fixed at construction, so one
 * instance always runs the same body.
 */
package series;

import app.zalleno.data.db.ChannelDao_Impl;
import app.zalleno.data.db.SeriesDao_Impl;
import app.zalleno.data.db.VodDao_Impl;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * The transaction block of replaceForPlaylist, which the channel (kind 0), series (kind 1) and
 * VOD (kind 2) DAOs hand to withTransaction. Invoked with the transaction's continuation, it runs
 * the DAO's replaceForPlaylist body: the playlist's rows are deleted and the new list inserted.
 */
public final class ReplaceForPlaylistBlock implements Function1 {
    public final Object target;
    public final long value;
    public final Object argument;
    public final int switching_field;

    /**
     * Kinds 0 to 2. target must be the DAO implementation matching the kind, argument is the
     * replacement list, and value is the playlist id.
     */
    public ReplaceForPlaylistBlock(Object obj, long j, List list, int i) {
        this.switching_field = i;
        this.target = obj;
        this.value = j;
        this.argument = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.switching_field;
        long j = this.value;
        Object objReplaceForPlaylist = this.argument;
        Object obj2 = this.target;
        // Any kind other than 0 or 1 falls through default to the VOD body. A target whose class
        // does not match its kind fails with ClassCastException at the cast.
        switch (i) {
            case 0:
                return ChannelDao_Impl.invokeReplaceForPlaylist((ChannelDao_Impl) obj2, j, (List) objReplaceForPlaylist, (Continuation) obj);
            case 1:
                return SeriesDao_Impl.callReplaceForPlaylist((SeriesDao_Impl) obj2, j, (List) objReplaceForPlaylist, (Continuation) obj);
            default:
            case 2:
                return VodDao_Impl.replaceForPlaylistBody((VodDao_Impl) obj2, j, (List) objReplaceForPlaylist, (Continuation) obj);
        }
    }
}
