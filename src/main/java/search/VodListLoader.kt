/*
 * Takes one snapshot of the vod table and pairs each record with its normalized name, giving the
 * search precomputed keys.
 */
package search

import app.iptv.model.TextNormalizer

import app.zalleno.data.db.AppDatabase

import kotlinx.coroutines.flow.first

internal class VodListLoader(private val database: AppDatabase) {
    suspend fun run(): List<SearchLabeledValue> {
        return database.vodDao().observeAll().first().map { vod ->
            SearchLabeledValue(
                vod,
                TextNormalizer.normalize2(vod.name)
            )
        }
    }
}
