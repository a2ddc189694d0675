package sorting

import app.zalleno.telemetry.DispatchLambda

/**
 * The sort keys of the search results, which are bodies 18 to 23 of the merged DispatchLambda:
 * 18 and 19 the distance and length of a spelling suggestion, 20 and 21 the name length and name
 * of a channel, 22 the name of a movie, 23 the name of a series.
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun SortKeys(id: Int): (Any?) -> Comparable<*>? = DispatchLambda(id) as (Any?) -> Comparable<*>?
