package app.zalleno.epgui

import app.zalleno.ZalleNoApp
import app.zalleno.ChannelSelector

/**
 * Collects the settings flow into the selector until the flow completes.
 */
internal class ChannelRefreshJob(
    private val channelSelector: ChannelSelector,
) {

    suspend fun run() {
        val settings = ZalleNoApp.instance.settings
        // Suspends until the flow completes, delivering changes in emission order.
        settings.changes.collect {
            channelSelector.onSettingsChanged(it)
        }
    }
}
