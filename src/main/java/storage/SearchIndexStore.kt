/*
 * Holds one index that stays empty until rebuilt; Volatile makes a new assignment visible to
 * readers on other threads.
 */
package storage

import app.zalleno.data.db.AppDatabase
import search.SearchIndex

/** Keeps the search index of [database] (ContentRepository.indexStore); IndexRebuildTask fills it. */
class SearchIndexStore(val database: AppDatabase) {
    @Volatile
    var index: SearchIndex = SearchIndex(emptyList(), emptyList(), emptyList())
}
