/*
 * Suspend lambda that narrows a channel list to one playlist. invoke(list, id, continuation)
 * copies its arguments into a fresh instance with the same mode and runs that instance's body at
 * once. Mode 0 takes ChannelEntity items and wraps each kept item in ChannelWithNow; any other
 * mode takes ChannelWithNow items and returns them as they are. An id of zero or below turns
 * filtering off.
 */
package app.iptv.model;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function3;
import series.ChannelEntity;
import series.ChannelWithNow;

public final class EpisodeFilterContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Filled by invoke before invokeSuspend runs; its items are read as ChannelEntity in mode 0
     * and as ChannelWithNow otherwise.
     */
    public List episodes;
    public long seriesId;
    public final int mode;

    public EpisodeFilterContinuation(int arity, Continuation completion, int mode) {
        super(arity, completion);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int mode = this.mode;
        List p = (List) p1;
        long longValue = ((Number) p2).longValue();
        Continuation continuation = (Continuation) p3;
        switch (mode) {
            case 0:
                // Each call gets a new instance, so concurrent calls never share the episodes and
                // seriesId fields.
                EpisodeFilterContinuation episodeFilterContinuation = new EpisodeFilterContinuation(3, continuation, 0);
                episodeFilterContinuation.episodes = p;
                episodeFilterContinuation.seriesId = longValue;
                return episodeFilterContinuation.invokeSuspend(Unit.INSTANCE);
            default:
                EpisodeFilterContinuation episodeFilterContinuation2 = new EpisodeFilterContinuation(3, continuation, 1);
                episodeFilterContinuation2.episodes = p;
                episodeFilterContinuation2.seriesId = longValue;
                return episodeFilterContinuation2.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (mode) {
            case 0: {
                // Rethrows when the body is resumed with a failed Result.
                ResultKt.throwOnFailure(obj);
                List list = this.episodes;
                List list2 = list;
                long j = this.seriesId;
                // Example: id 5 keeps only channels whose playlistId is 5, while id 0 skips this
                // loop and keeps the whole list.
                if (j > 0) {
                    list2 = new ArrayList();
                    for (Object obj2 : list) {
                        if (((ChannelEntity) obj2).playlistId == j) {
                            list2.add(obj2);
                        }
                    }
                }
                // The list is presized to the source size; the 10 applies only when the source is
                // not a Collection.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                Iterator it = list2.iterator();
                while (it.hasNext()) {
                    arrayList.add(new ChannelWithNow((ChannelEntity) it.next()));
                }
                return arrayList;
            }
            default: {
                ResultKt.throwOnFailure(obj);
                List list3 = this.episodes;
                List list4 = list3;
                long j2 = this.seriesId;
                if (j2 > 0) {
                    list4 = new ArrayList();
                    for (Object obj3 : list3) {
                        if (((ChannelWithNow) obj3).channel.playlistId == j2) {
                            list4.add(obj3);
                        }
                    }
                }
                // When seriesId is not positive, this is the very list passed to invoke, not a
                // copy.
                return list4;
            }
        }
    }
}
