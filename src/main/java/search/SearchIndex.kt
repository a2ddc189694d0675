package search

/**
 * The names the search screen matches queries against: the channels, movies and series of every
 * playlist, each paired with its name normalized like a query (TextNormalizer.normalize2).
 */
class SearchIndex(
    val channels: List<SearchLabeledValue>,
    val movies: List<SearchLabeledValue>,
    val series: List<SearchLabeledValue>,
)
