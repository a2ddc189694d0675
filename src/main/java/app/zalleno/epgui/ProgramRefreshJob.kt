package app.zalleno.epgui

import app.zalleno.ChannelSelector
import series.ChannelEntity

/** Hands the channel's stream URL to the settings store. */
internal class ProgramRefreshJob(
    private val channelSelector: ChannelSelector,
    private val program: ChannelEntity,
) {
    suspend fun run() {
        // Both settings values are read when this runs, so later changes are not seen.
        channelSelector.repository.let { repo -> repo.settings.saveEntry(repo.settings.recentChannelUrlsKey, program.streamUrl, 12) }
    }
}
