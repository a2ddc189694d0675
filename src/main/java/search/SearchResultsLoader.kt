package search

import app.zalleno.ZalleNoApp
import app.zalleno.ui.search.SearchActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun SearchActivity.searchSearchResults(): SearchResultGroups = coroutineScope {
    val database = ZalleNoApp.appInstance.database
    // All three queries run at once, and if one fails the others are cancelled and the exception
    // propagates.
    val channelQuery = async { database.channelDao().all() }
    val vodQuery = async { database.vodDao().all() }
    val seriesQuery = async { database.seriesEntityDao().all() }

    SearchResultGroups(
        channels = channelQuery.await(),
        movies = vodQuery.await(),
        series = seriesQuery.await()
    )
}
