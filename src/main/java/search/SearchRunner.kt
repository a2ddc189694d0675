/*
 * Makes one call to activity.searchAll with the stored query, channel filter and filter text, and
 * returns its result unchanged.
 */
package search

import app.zalleno.retry.ChannelFilter
import app.zalleno.ui.search.SearchActivity

class SearchRunner(
    private val activity: SearchActivity,
    private val query: String,
    private val channelFilter: ChannelFilter,
    private val filterText: String,
) {
    suspend fun invokeSuspend(): Any? =
        activity.searchAll(query, channelFilter, filterText)
}
