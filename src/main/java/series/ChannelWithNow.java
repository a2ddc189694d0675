/*
 * Pairs a required ChannelEntity with optional current and next programme details: now title,
 * start, stop and next title. Each detail is null when no guide data is attached, and equality and
 * hashing cover the channel and all four details.
 */
package series;

import app.util.RuntimeHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelWithNow {
    public final ChannelEntity channel;
    public final String nowTitle;
    public final Long nowStart;
    public final Long nowStop;
    public final String nextTitle;

    public ChannelWithNow(ChannelEntity channel, String str, Long l, Long l2, String str2) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        this.channel = channel;
        this.nowTitle = str;
        this.nowStart = l;
        this.nowStop = l2;
        this.nextTitle = str2;
    }

    /**
     * Wraps a channel with no programme details, so all four are set to null.
     */
    public ChannelWithNow(ChannelEntity channelEntity) {
        this(channelEntity, null, null, null, null);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelWithNow)) {
            return false;
        }
        ChannelWithNow channelWithNow = (ChannelWithNow) obj;
        // The boxed Long start and stop are compared by value through Intrinsics.areEqual, and two
        // nulls count as equal.
        return Intrinsics.areEqual(this.channel, channelWithNow.channel) && Intrinsics.areEqual(this.nowTitle, channelWithNow.nowTitle) && Intrinsics.areEqual(this.nowStart, channelWithNow.nowStart) && Intrinsics.areEqual(this.nowStop, channelWithNow.nowStop) && Intrinsics.areEqual(this.nextTitle, channelWithNow.nextTitle);
    }

    public final int hashCode() {
        // The channel's own hash covers all its fields and seeds the result. Each null detail then
        // adds 0 before the next multiply by 31.
        int iHashCode = this.channel.hashCode() * 31;
        String str = this.nowTitle;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        Long l = this.nowStart;
        int iHashCode3 = (iHashCode2 + (l == null ? 0 : l.hashCode())) * 31;
        Long l2 = this.nowStop;
        int iHashCode4 = (iHashCode3 + (l2 == null ? 0 : l2.hashCode())) * 31;
        String str2 = this.nextTitle;
        return iHashCode4 + (str2 != null ? str2.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ChannelWithNow(channel=");
        sb.append(this.channel);
        sb.append(", nowTitle=");
        sb.append(this.nowTitle);
        sb.append(", nowStart=");
        sb.append(this.nowStart);
        sb.append(", nowStop=");
        sb.append(this.nowStop);
        sb.append(", nextTitle=");
        return RuntimeHelpers.appendTwoStrings(sb, this.nextTitle, ")");
    }
}
