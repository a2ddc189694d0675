/*
 * Builds one SearchResultsState from the in-memory search index. Channels, movies and series are
 * each matched by whether their label contains the normalized query, filtered by their own filter,
 * sorted by relevance then sort keys, and cast to their entity type. The first 30 channels then
 * get concurrent program lookups in the caller's scope. Words from up to 600 matched names that
 * are within distance 2 of the query become at most six spelling suggestions.
 */
package search

import app.zalleno.retry.ChannelFilter
import app.zalleno.ui.search.SearchActivity
import series.ChannelEntity
import series.VodEntity
import series.SeriesEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.iptv.model.TextNormalizer
import sorting.SortKeys

class SearchResultsCollector(
    private val activity: SearchActivity,
    private val channelFilter: ChannelFilter,
    private val searchIndex: SearchIndex,
    private val searchFilter: SearchCatalogPair,
    private val query: String,
    private val filterText: String,
) {
    suspend fun invokeSuspend(scope: CoroutineScope): SearchResultsState {
        // The query is trimmed, then normalized once; that single form is used for matching,
        // relevance ordering and word distance.
        val normalizedQuery = TextNormalizer.normalize2(query.trim())
        // Channels are checked with channelFilter and filterText, while movies and series use
        // searchFilter's own filters and searchFilter.query. Each value is cast, so an entry of
        // another type throws.
        val channels = searchIndex.channels.filter { entry ->
            entry.label.contains(normalizedQuery) &&
                (entry.value as ChannelEntity).let { channel -> channelFilter.allows(channel.groupTitle, channel.name, filterText) }
        }.sortedWith(
            compareBy(RelevanceSelector(activity, normalizedQuery, 0), SortKeys(20), SortKeys(21))
        ).map { entry -> entry.value as ChannelEntity }
        val movies = searchIndex.movies.filter { entry ->
            entry.label.contains(normalizedQuery) &&
                (entry.value as VodEntity).let { movie ->
                    searchFilter.movies.allows(movie.categoryName, movie.name, searchFilter.query)
                }
        }.sortedWith(
            compareBy(RelevanceSelector(activity, normalizedQuery, 1), SortKeys(22))
        ).map { entry -> entry.value as VodEntity }
        val series = searchIndex.series.filter { entry ->
            entry.label.contains(normalizedQuery) &&
                (entry.value as SeriesEntity).let { show ->
                    searchFilter.series.allows(show.categoryName, show.name, searchFilter.query)
                }
        }.sortedWith(
            compareBy(RelevanceSelector(activity, normalizedQuery, 2), SortKeys(23))
        ).map { entry -> entry.value as SeriesEntity }

        // Program lookups run in parallel for the first channel matches
        val currentTimeMillis = System.currentTimeMillis()
        // One shared timestamp gives every lookup the same moment. Awaiting in list order keeps
        // channelMatches in sorted channel order, with at most 30 entries even when channels.size
        // is larger.
        val lookups = channels.take(30).map { channel ->
            scope.async(block = ProgramLookup(activity, channel, currentTimeMillis))
        }
        val channelMatches = lookups.map { lookup -> lookup.await() }

        // At most 200 names come from each kind, 600 in all; repeated names are not removed here.
        val names = channels.take(200).map { it.name } +
            movies.take(200).map { it.name } +
            series.take(200).map { it.name }

        // Words close to the query become spelling suggestions
        val seen = HashSet<String>()
        val suggestions = ArrayList<Pair<Int, String>>()
        for (name in names) {
            for (part in SearchActivity.wordSplitRegex.split(name)) {
                val word = SearchActivity.symbolRegex.replace(part, "").trim()
                // Words shorter than two characters are never suggested.
                if (word.length >= 2) {
                    val distance = TextNormalizer.distance(word, normalizedQuery)
                    // A distance of 0, 1 or 2 passes, and 3 or more does not. A word is kept only
                    // the first time its normalized form appears, so the first spelling seen is
                    // the one suggested.
                    if (distance <= 2 && seen.add(TextNormalizer.normalize2(word))) {
                        suggestions.add(Pair(distance, word))
                    }
                }
            }
        }
        // Candidates are ordered by SortKeys(18) and then SortKeys(19), and only the first six
        // words are kept.
        val suggestedWords = suggestions.sortedWith(compareBy(SortKeys(18), SortKeys(19)))
            .take(6)
            .mapTo(ArrayList()) { it.second }

        // Lists are cut to 30 items, but the counts passed with them are the full match totals;
        // the empty list and 0 fill one slot that nothing here fills.
        return SearchResultsState(
            channelMatches,
            channels.size,
            emptyList<Any>(),
            0,
            movies.take(30),
            movies.size,
            series.take(30),
            series.size,
            suggestedWords
        )
    }
}
