/*
 * Runs SearchResultsCollector inside coroutineScope, so its async program lookups are children of
 * that scope. invokeSuspend returns only after all of them finish, or throws if one fails.
 */
package search

import app.zalleno.retry.ChannelFilter
import app.zalleno.ui.search.SearchActivity
import kotlinx.coroutines.coroutineScope

class SearchLauncher(
    private val activity: SearchActivity,
    private val channelFilter: ChannelFilter,
    private val searchIndex: SearchIndex,
    private val searchFilter: SearchCatalogPair,
    private val query: String,
    private val filterText: String,
) {
    suspend fun invokeSuspend(): SearchResultsState = coroutineScope {
        SearchResultsCollector(
            activity,
            channelFilter,
            searchIndex,
            searchFilter,
            query,
            filterText
        ).invokeSuspend(this)
    }
}
