/*
 * Builds a channel's now-playing entry by reading its guide rows and keeping the first row only
 * when it is airing at now.
 */
package search

import app.zalleno.ui.search.SearchActivity
import series.ChannelEntity

internal suspend fun SearchActivity.loadNowAndNext(
    entry: ChannelEntity,
    now: Long
): ChannelProgramEntry {
    // A null or blank epgChannelId skips the query and gives an empty list, so title, start and
    // stop all come back null.
    val programs = entry.epgChannelId
        ?.takeIf { it.isNotBlank() }
        ?.let { epgChannelId ->
            repository.database.epgDao()
                .nowAndNext(entry.playlistId, epgChannelId, System.currentTimeMillis())
        }
        .orEmpty()
    // Start is inclusive and stop is exclusive. For example, with start 100 and stop 200, now 100
    // matches but now 200 yields null.
    val current = programs.firstOrNull()
        ?.takeIf { now < it.stop && it.start <= now }

    return ChannelProgramEntry(
        entry,
        current?.title,
        current?.start,
        current?.stop
    )
}
