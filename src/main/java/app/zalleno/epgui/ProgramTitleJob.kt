/*
 * Turns a channel into playback: it shows an unavailable status when no URL can be resolved, and
 * otherwise records the URL and passes it to PlaybackManager with a start position.
 */
package app.zalleno.epgui

import app.zalleno.ChannelSelector
import series.ChannelEntity
import adapter.PlaybackManager
import app.zalleno.R

/** Resolves the channel's stream URL and starts playback if the selection is unchanged. */
internal class ProgramTitleJob(
    private val host: ChannelSelector,
    private val program: ChannelEntity,
    private val position: Int,
) {
    suspend fun run() {
        val repo = host.repository
        val url: String? = repo.resolveStreamUrl(program)
        if (url == null) {
            // A failed resolve returns before currentUrl is set or playback starts.
            host.statusView.text = host.context.getString(
                R.string.channel_program_unavailable)
            host.statusView.visibility = android.view.View.VISIBLE
            return
        }
        // Guard against navigating away during the await
        if (host.selectedPosition != position || host.player == null) return
        host.currentUrl = url
        // With resume off, playback starts at 0; with it on, the position stored for this URL is
        // read from settings.
        val retryFrom: Long = if (!host.resumeEnabled) {
            0L
        } else {
            val repo = host.repository
            repo.settings.getPosition(url)
        }
        if (host.player != null) {
            // The id argument is null when resume is on and the channel id when it is off.
            PlaybackManager.playUrl(url,
                if (host.resumeEnabled) null else program.id,
                retryFrom, program, host.resumeEnabled)
        }
    }
}
