/*
 * A suspend block that starts three database reads as children of the given scope and builds one
 * index from their results.
 */
package storage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import search.ChannelListLoader
import search.SearchIndex
import search.SeriesListLoader
import search.VodListLoader

/**
 * Rebuilds the search index of [store] from its database: one snapshot each of the channel, movie
 * and series tables, read at the same time.
 */
class IndexRebuildTask(private val store: SearchIndexStore) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val channels = scope.async { ChannelListLoader(store.database).run() }
        val movies = scope.async { VodListLoader(store.database).run() }
        val series = scope.async { SeriesListLoader(store.database).run() }
        // The index is replaced only after all three awaits return. If one read fails, await
        // throws and the previous index stays.
        store.index = SearchIndex(channels.await(), movies.await(), series.await())
    }
}
