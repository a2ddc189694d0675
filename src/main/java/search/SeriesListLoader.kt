/*
 * Takes one snapshot of all series and pairs each one with its normalized name for matching, the
 * same way the channel loader does.
 */
package search

import app.iptv.model.TextNormalizer

import app.zalleno.data.db.AppDatabase

import kotlinx.coroutines.flow.first

internal class SeriesListLoader(private val database: AppDatabase) {
    suspend fun run(): List<SearchLabeledValue> {
        return database.seriesDao().observeAll().first().map { series ->
            SearchLabeledValue(
                series,
                TextNormalizer.normalize2(series.name)
            )
        }
    }
}
