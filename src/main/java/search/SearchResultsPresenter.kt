/*
 * Refreshes the search screen for the current query text. It first shows up to 8 history entries
 * as suggestions: all of them when the query is empty, otherwise only those close to the
 * normalized query. Then, unless the start content is already up, it loads channel and favorite
 * previews in the background and rebuilds the results with a header and up to two sections. Each
 * asynchronous step rechecks the generation so a newer call wins, and restartSearchPending marks
 * that the start content is showing.
 */
package search

import app.zalleno.R
import startup.AppInstanceHolder
import app.iptv.model.TextNormalizer
import app.zalleno.ui.search.SearchActivity
import app.zalleno.retry.ChannelFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class SearchResultsPresenter(
    private val activity: SearchActivity,
    private val generation: Int,
    private val query: String,
) {
    suspend fun run() {
        val searchHistory = SearchActivity.repository().overview.first()
        if (generation != activity.searchGeneration) {
            return
        }
        // For an empty query, the popular fallback is requested only when history has entries.
        if (query.isEmpty()) {
            val title = activity.getString(R.string.search_history)
            SearchActivity.showSuggestions(
                activity,
                title,
                searchHistory.take(POPULAR_SUGGESTIONS_LIMIT),
                clearResults = true,
                showPopularWhenEmpty = searchHistory.isNotEmpty()
            )
        } else {
            val normalized = TextNormalizer.normalize2(query)
            // 只保留与规范化查询比较结果小于 3 的条目
            val filtered = searchHistory
                .filter { TextNormalizer.matchKind(it, normalized) < 3 }
            // With nothing passing the filter, the title switches to the no-match string, but the
            // empty list is still shown and the results are still cleared.
            val title = if (filtered.isEmpty()) {
                activity.getString(R.string.search_history_no_match)
            } else {
                activity.getString(R.string.search_history)
            }
            SearchActivity.showSuggestions(
                activity,
                title,
                filtered.take(POPULAR_SUGGESTIONS_LIMIT),
                clearResults = true,
                showPopularWhenEmpty = false
            )
        }
        // Skips reloading the previews while the start content from an earlier call is still on
        // screen; SearchExecutor resets this flag once it shows real results.
        if (activity.restartSearchPending) {
            return
        }
        val channelFilter = AppInstanceHolder.getInstance().scopeHolder.value.first()
        val value = channelFilter
        onLoad(value)
    }

    private suspend fun onLoad(channelFilter: ChannelFilter) {
        val filterLabel = activity.getString(R.string.group_all)
        val matcher = MatchingItemsLoader(activity, channelFilter, filterLabel)
        val pair = withContext(Dispatchers.Default) { matcher.run() }

        val channels = pair.component1()
        val favorites = pair.component2()
        if (generation != activity.searchGeneration) {
            return
        }
        // Set before the rebuild so a following refresh skips the reload.
        activity.restartSearchPending = true
        activity.clearResults()
        activity.addResultHeader(
            activity.getString(R.string.search_start_title),
            activity.getString(R.string.search_start_subtitle),
            false
        )
        if (!channels.isEmpty()) {
            val channelsTitle = activity.getString(R.string.search_channels)
            val label = channels.size
            activity.addResultSection(
                channelsTitle,
                channels.size,
                label,
                SearchResultRowFactory(activity, channels, 0)
            )
        }

        if (favorites.isNotEmpty()) {
            val favoritesTitle = activity.getString(R.string.search_favorites)
            val label = favorites.size
            activity.addResultSection(
                favoritesTitle,
                favorites.size,
                label,
                SearchResultRowFactory(activity, favorites, 0)
            )
        }
        val currentFocus = activity.currentFocus
        // Focus moves only if nothing visible holds it, so a user already on a control keeps their
        // place.
        if (currentFocus == null || !currentFocus.isAttachedToWindow || !currentFocus.isShown) {
            activity.focusFirstKey()
        }
    }

    companion object {
        private const val POPULAR_SUGGESTIONS_LIMIT: Int = 8
    }
}
