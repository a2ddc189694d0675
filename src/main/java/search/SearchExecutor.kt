/*
 * Runs one search for a query in two phases and pushes each phase's output to the activity. First
 * it gathers the scope filter, the channel and movie status lists and the index, builds the main
 * results off the main thread, and shows them with recent entries as suggestions. Then it runs a
 * second, separate match and adds its top 30 as an extra section, or as the only content when the
 * first phase found nothing. The generation captured at launch is compared with the activity's
 * current one after each background step, so a newer search always wins.
 */
package search

import app.zalleno.R
import startup.AppInstanceHolder
import app.zalleno.ui.search.SearchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class SearchExecutor(
    private val activity: SearchActivity,
    private val generation: Int,
    private val query: String
) {

    suspend fun run() {
        val channelFilter = AppInstanceHolder.getInstance().scopeHolder.value.first()
        val channels = AppInstanceHolder.getInstance().buildStatusFlow(false).first()
        val movies = AppInstanceHolder.getInstance().buildStatusFlow(true).first()
        val groupTitle = SearchCatalogPair(channels, movies, activity.getString(R.string.movies))
        val filterLabel = activity.getString(R.string.group_all)
        // Suspends until the index is ready; the generation check below covers any search started
        // while waiting.
        val index = activity.index.await()
        val searchable = withContext(Dispatchers.Default) {
            SearchLauncher(activity, channelFilter, index, groupTitle, query, filterLabel).invokeSuspend()
        }
        // 用户可能在等待期间又发起了新的搜索，
        // 这里如果不校验 generation，旧结果就会覆盖新的 UI 状态。
        if (generation != activity.searchGeneration) {
            return
        }
        activity.restartSearchPending = false
        SearchActivity.showResults(activity, query, searchable)
        SearchActivity.showSuggestions(
            activity,
            activity.getString(R.string.search_suggestions),
            searchable.recent,
            clearResults = false,
            showPopularWhenEmpty = false
        )
        // A pending suggestion request is queued on the results view as a new runnable, and focus
        // is left alone in that case.
        if (activity.suggestionsPending) {
            activity.suggestionsPending = false
            activity.results.post(SearchQueryRunnable(activity, 1))
        } else {
            val currentFocus = activity.currentFocus
            if (currentFocus == null || !currentFocus.isAttachedToWindow || !currentFocus.isShown) {
                // 当前没有可见的焦点时，把焦点交给第一个按键。
                activity.focusFirstKey()
            }
        }

        val matches = withContext(Dispatchers.Default) {
            SearchRunner(activity, query, channelFilter, filterLabel).invokeSuspend() as List<*>
        }
        // An empty second-phase match leaves the first phase's output on screen untouched.
        if (generation != activity.searchGeneration || matches.isEmpty()) {
            return
        }

        val title = activity.getString(R.string.search_top_results)
        val preview = matches.take(TOP_RESULTS_LIMIT)
        // When all four first-phase lists are empty, the state is rebuilt so the top matches
        // replace them and recent entries are kept. For example, 45 matches show 30 items with a
        // total of 45.
        if (searchable.items.size == 0 && searchable.channels.size == 0 && searchable.series.size == 0 && searchable.movies.size == 0) {
            SearchActivity.showResults(
                activity,
                query,
                SearchResultsState(
                    emptyList<Any>(), 0, preview, matches.size,
                    emptyList<Any>(), 0, emptyList<Any>(), 0,
                    searchable.recent
                )
            )
        } else {
            activity.addResultSection(
                title,
                preview.size,
                matches.size,
                SearchResultRowFactory(activity, preview, 1)
            )
        }
    }

    companion object {
        private const val TOP_RESULTS_LIMIT: Int = 30
    }
}
