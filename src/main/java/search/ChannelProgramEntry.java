/*
 * Holds one channel search hit with its current programme title and time window. The title and
 * times may be null, but the channel may not.
 */
package search;

import series.ChannelEntity;

public final class ChannelProgramEntry {
    public final ChannelEntity channel;
    public final String title;
    public final Long start;
    public final Long end;

    public ChannelProgramEntry(ChannelEntity channelEntity, String str, Long l, Long l2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelEntity, "channel");
        this.channel = channelEntity;
        this.title = str;
        this.start = l;
        this.end = l2;
    }
}
