/*
 * Loads all channel, VOD and series rows in one go for the search screen, taking a single snapshot
 * of each DAO flow.
 */
package search

import app.zalleno.ZalleNoApp
import app.zalleno.ui.search.SearchActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

internal suspend fun SearchActivity.searchSearchResults(): SearchResultGroups = coroutineScope {
    val database = ZalleNoApp.appInstance.database
    // The three queries run concurrently inside coroutineScope, so a failure in one cancels the
    // others and is rethrown here. first() means later database changes are not reflected.
    val channelQuery = async { database.channelDao().observeAll().first() }
    val vodQuery = async { database.vodDao().observeAll().first() }
    val seriesQuery = async { database.seriesDao().observeAll().first() }

    SearchResultGroups(
        channelQuery.await(),
        vodQuery.await(),
        seriesQuery.await()
    )
}
