/*
 * Rebuilds the search index, then reruns the current query. withContext runs IndexRebuildTask on
 * the database's dispatcher and suspends until it returns. After that the activity is told the
 * index is ready and searches the trimmed query text.
 */
package search

import app.zalleno.ui.search.SearchActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import storage.IndexRebuildTask
import storage.StorageDispatchers

class SearchIndexLoader(private val activity: SearchActivity) : suspend (CoroutineScope) -> Unit {
    /** The form SearchMenuAction launches; the continuation is not used. */
    constructor(activity: SearchActivity, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        val repository = SearchActivity.repository()
        val store = repository.indexStore
        withContext(
            StorageDispatchers.forDatabase(store.database),
            IndexRebuildTask(store)
        )
        // This runs only after the rebuild returns, so the search below uses the rebuilt index.
        activity.onIndexReady()
        val s = activity.queryText.toString()
        activity.startSearch(s.trim())
    }
}
