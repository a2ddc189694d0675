package app.zalleno.epgui

import app.zalleno.ChannelSelector
import series.ChannelEntity

/** Persists the channel's favorite flag and notifies the selector. */
internal class FavoriteToggleJob(
    private val host: ChannelSelector,
    private val program: ChannelEntity,
    private val favorite: Boolean,
) {
    suspend fun run() {
        // The selector is notified only after this write returns. A failing write skips the
        // notification.
        host.repository.db.channelDao().setFavorite(program.id, favorite)
        host.onFavoriteChanged(favorite)
    }
}
