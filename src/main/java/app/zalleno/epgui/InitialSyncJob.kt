package app.zalleno.epgui

import app.zalleno.ZalleNoApp
import app.zalleno.ChannelSelector

/**
 * Collects the channel repository's update flow into the selector.
 * The flow never completes, so this only ends by cancellation.
 */
internal class InitialSyncJob(
    private val channelSelector: ChannelSelector,
) {

    suspend fun run() {
        ZalleNoApp.instance.channelRepository.searchResults.collect {
            // Results are handled one at a time, so a slow handler delays later results.
            channelSelector.onSearchResult(it)
        }
    }
}
