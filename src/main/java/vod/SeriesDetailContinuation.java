/*
 * Continuation object for SeriesDetailActivity.loadEpisodeProgress. It holds the activity it
 * belongs to, a result slot, a label, and slots typed for an activity, a list, a collection, an
 * iterator and an episode.
 */
package vod;

import app.zalleno.ui.vod.SeriesDetailActivity;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import app.iptv.model.Episode;

public final class SeriesDetailContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SeriesDetailActivity L$0;
    public List L$1;
    public Collection L$2;
    public Iterator L$3;
    public Episode L$4;
    public SeriesDetailActivity L$5;
    public Object result;
    public int label;
    public final SeriesDetailActivity this$0;

    public SeriesDetailContinuation(SeriesDetailActivity seriesDetailActivity, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = seriesDetailActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the resumed value and sets the sign bit of label, which marks the next call as a
        // resumption. It then calls loadEpisodeProgress again with this same object.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SeriesDetailActivity.loadEpisodeProgress(this.this$0, this);
    }
}
