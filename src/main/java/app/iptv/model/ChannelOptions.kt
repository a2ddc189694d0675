/*
 * Orders channels by the rank of their group.
 */
package app.iptv.model

import series.ChannelWithNow

/**
 * Puts [channels] in the guide's group order: groups in [groupOrder] first, in its order, then the
 * others; within a group the channels keep their order.
 */
fun applyChannelOptions(channels: List<ChannelWithNow>, groupOrder: List<String>): List<ChannelWithNow> {
    val rank = groupOrder.withIndex().associate { it.value to it.index }
    // sortedBy is stable. With the order [News, Kids], News channels come first, then Kids, then
    // all others.
    return channels.sortedBy { rank[it.channel.groupTitle] ?: Int.MAX_VALUE }
}
