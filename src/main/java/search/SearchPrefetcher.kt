/*
 * Records the query in the saved search history through the settings store, passing 10 as the
 * third argument.
 */
package search

import app.zalleno.ui.search.SearchActivity

internal class SearchPrefetcher(private val activity: SearchActivity, private val query: String) {

    suspend fun run() {
        val repository = SearchActivity.repository()
        val settings = repository.settings
        settings.saveEntry(
            settings.searchHistoryKey,
            query,
            10
        )
    }
}
