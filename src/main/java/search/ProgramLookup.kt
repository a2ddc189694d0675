/*
 * Adapters for the search screen's coroutine and sorting helpers. ProgramLookup is a suspend
 * function object that fixes the channel and the time when it is built. RelevanceSelector casts
 * SearchLookupFunction to a typed selector.
 */
package search

import app.zalleno.ui.search.SearchActivity
import kotlinx.coroutines.CoroutineScope
import series.ChannelEntity

/** Loads the programme a found channel airs at [now] (SearchResultsCollector runs one per channel). */
internal class ProgramLookup(
    private val activity: SearchActivity,
    private val channel: ChannelEntity,
    private val now: Long,
) : suspend (CoroutineScope) -> ChannelProgramEntry {
    /**
     * The scope argument is not used; the lookup runs in whatever coroutine calls invoke.
     */
    override suspend fun invoke(scope: CoroutineScope): ChannelProgramEntry = activity.loadNowAndNext(channel, now)
}

/** Sort key of an index entry: where the query falls in its name (SearchLookupFunction). */
@Suppress("UNCHECKED_CAST", "FunctionName")
internal fun RelevanceSelector(activity: SearchActivity, query: String, kind: Int) =
    SearchLookupFunction(activity, query, kind) as (SearchLabeledValue) -> Comparable<*>?
