/*
 * Builds two preview lists for the search start screen: channels that pass the filter, ordered by
 * the stored channel id list, and the favorites among them. Each flow is read once with first(),
 * so later changes in the database or settings don't reach a call that is already running.
 */
package search

import app.iptv.model.applyChannelOptions
import app.zalleno.telemetry.DispatchLambda
import app.zalleno.ui.search.SearchActivity
import app.zalleno.retry.ChannelFilter
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

internal class MatchingItemsLoader(
    private val activity: SearchActivity,
    private val channelFilter: ChannelFilter,
    private val filterLabel: String
) {
    suspend fun run(): Pair<List<*>, List<*>> {
        val repository = SearchActivity.repository()
        val nowChannels = repository.database.channelDao().observeAllWithNow(System.currentTimeMillis())
        val selected = nowChannels
            .combine(repository.settings.guideGroupOrderFlow, ::applyChannelOptions)
            .first()
        val matchedChannels = selected
            .filter { channelFilter.matches(it.channel.groupTitle, it.channel.name, filterLabel) }
        // If two matched entries share an id, the later one replaces the earlier one in this map.
        val byId = matchedChannels.associateBy { it.channel.id }
        // Ids with no match are dropped by mapNotNull below, and matched channels whose id is
        // absent from this list never reach the main preview.
        val channelIds = SearchActivity.repository().channelIds.first()
        val mapper = DispatchLambda(24) as (List<*>) -> List<*>
        // 按 channelIds 的顺序取出匹配到的频道
        val channels = channelIds.mapNotNull { byId[it] }
        // Take top items
        val preview = mapper.invoke(channels.take(30))
        // Favorites keep the order of the combined list, not the channelIds order, and are capped
        // at 30 before mapping, like the main preview.
        val favorites = matchedChannels.filter { it.channel.isFavorite }
        val favoritesPreview = mapper.invoke(favorites.take(30))

        return Pair(preview, favoritesPreview)
    }
}
