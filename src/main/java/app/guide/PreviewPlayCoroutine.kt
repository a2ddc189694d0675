/*
 * Resolves the channel's stream URL, then plays it, marks the channel as played and records url as
 * the preview-paused URL.
 */
package app.guide

import adapter.PlaybackManager
import adapter.ToastHelper
import androidx.media3.exoplayer.ExoPlayer
import app.zalleno.ui.home.HomeActivity
import series.ChannelEntity

internal class PreviewPlayCoroutine(private val activity: HomeActivity, private val channel: ChannelEntity, private val player: ExoPlayer, private val url: String) {
    suspend operator fun invoke() {
        val streamUrl = (activity.getRepository().resolveStreamUrl(channel))
        // This check comes after the resolve, so a result that arrives after the pending channel
        // changed, or after the preview view got a different player, is dropped without a toast.
        if (activity.pendingChannel?.id != channel.id || activity.previewView.player != player) return // channel candidate changed
        if (streamUrl == null) {
            ToastHelper.show(activity, activity.getString(app.zalleno2.R.string.stream_not_found), true)
            return
        }

        PlaybackManager.playUrl(streamUrl, channel.id, 0L, channel, false)
        activity.getRepository().markChannelPlayed(channel.streamUrl)
        HomeActivity.Companion.getAppInstance(activity).playerRepository.setPreviewPausedUrl(url)
    }
}
