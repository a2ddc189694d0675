package search

import app.zalleno.ui.search.SearchActivity
import kotlinx.coroutines.withContext
import storage.IndexRebuildTask
import storage.StorageDispatchers

class SearchIndexLoader(private val activity: SearchActivity) {
    suspend fun invokeSuspend() {
        val repository = SearchActivity.repository()
        val store = repository.indexStore
        // The rebuild runs on the database dispatcher and must finish before the index is marked
        // ready.
        withContext(
            StorageDispatchers.forDatabase(store.database),
            IndexRebuildTask(store)
        )
        activity.onIndexReady()
        // Searches with whatever the user typed while the index was loading.
        val s = activity.queryText.toString()
        activity.startSearch(s.trim())
    }
}
