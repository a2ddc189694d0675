/*
 * Takes one snapshot of the channel table and pairs each channel with its normalized name, so
 * later matching compares against keys computed once per load.
 */
package search

import app.iptv.model.TextNormalizer

import app.zalleno.data.db.AppDatabase

import kotlinx.coroutines.flow.first

internal class ChannelListLoader(private val database: AppDatabase) {
    suspend fun run(): List<SearchLabeledValue> {
        // 把每条记录和它规范化后的名称配成一对。
        return database.channelDao().observeAll().first().map { channel ->
            SearchLabeledValue(
                channel,
                TextNormalizer.normalize2(channel.name)
            )
        }
    }
}
