/*
 * Prepares the player screen for one recording. It loads the entity by id and keeps only the
 * segment files that exist on disk. It then either shows an unplayable toast and finishes, or
 * fills the activity's recording, lock, isLive, loaded and player fields. Playback is set up in
 * one of three ways: a custom progressive source for a recording with status "recording", a single
 * file resumed at its saved position, or a concatenation of several segment files. In each
 * playable case a listener is attached and playback starts.
 */
package recordings

import app.zalleno.R
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.PlayerView
import app.zalleno.ui.recordings.RecordingPlayerActivity
import startup.AppInstanceHolder
import series.RecordingEntity
import java.io.File
import java.util.Collections
import kotlinx.coroutines.launch
import app.guide.PlayerEventHandler
import adapter.PlaybackManager
import adapter.ToastHelper
import app.zalleno.recording.RecordingManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun loadRecording(activity: RecordingPlayerActivity, recordingId: Long) {
    val recording: RecordingEntity? = RecordingPlayerActivity.getApp(activity).database.recordingDao().get(recordingId)
    val files: MutableList<File> = ArrayList()
    if (recording != null) {
        for (file in RecordingManager.getRecordingFiles(recording)) {
            if (file.isFile) {
                files.add(file)
            }
        }
    }
    // A recording whose segment files are all missing is handled the same way as an id with no
    // row.
    if (recording == null || files.isEmpty()) {
        ToastHelper.show(activity, R.string.recording_not_playable)
        activity.finish()
    } else {
        activity.recording = recording
        activity.titleView.text = recording.title + "\n" + recording.channelName
        activity.lock = files
        // isLive decides which source is built below and which position texts are shown; loaded
        // starts with the same value.
        activity.isLive = recording.status == "recording"
        activity.loaded = activity.isLive
        val player: androidx.media3.exoplayer.ExoPlayer = PlaybackManager.createPlayer(activity)
        activity.player = player
        activity.playerView.setPlayer(player)
        val mode: String = AppInstanceHolder.getInstance().playerSettings.mode
        val playerView: PlayerView = activity.playerView
        // Maps the setting onto media3 resize modes: "fill" gives 3 (fill), "zoom" gives 4 (zoom),
        // and anything else gives 0 (fit).
        val resizeMode: Int = if (mode == "fill") 3 else if (mode == "zoom") 4 else 0
        playerView.setResizeMode(resizeMode)
        // 0 and 8 are View.VISIBLE and View.GONE, so the info view appears only during live
        // playback.
        activity.infoView.setVisibility(if (activity.isLive) 0 else 8)
        // the text views beside this control are shown only for non-live playback
        val anchor: View? = activity.playerView.findViewById<View?>(R.id.exo_position)
        if (anchor != null) {
            val group: ViewGroup? = anchor.getParent() as? ViewGroup
            if (group != null) {
                val childCount: Int = group.getChildCount()
                var index = 0
                while (index < childCount) {
                    val child: View = group.getChildAt(index)
                    // The exo_position view itself is skipped, so only its sibling text views
                    // change with isLive.
                    if (child is TextView && child !== anchor) {
                        child.setVisibility(if (activity.isLive) 8 else 0)
                    }
                    ++index
                }
            }
        }
        val listener = PlayerEventHandler(5, activity)
        if (activity.isLive) {
            var startOffset = 0L
            if (activity.getIntent().getBooleanExtra("extra_live", false)) {
                // Example: segments totalling 10,000,000 bytes give 10,000,000 − 4,194,304 =
                // 5,805,696, which rounds down to 30,881 whole 188-byte units, so the offset is
                // 5,805,628. A total under 4 MiB gives 0.
                var totalSize = 0L
                for (file in files) {
                    totalSize += file.length()
                }
                // start 4 MiB before the current end, aligned to 188 bytes
                startOffset = 188L * ((totalSize - 4194304L).coerceAtLeast(0L) / 188L)
            }
            // The item URI below is not a file path. Reading goes through PlayerDataSourceFactory,
            // which is built with the start offset and the activity.
            val dataSourceFactory = PlayerDataSourceFactory(startOffset, activity)
            val extractorsFactory = androidx.media3.extractor.DefaultExtractorsFactory()
            val extractorFactory = androidx.media3.exoplayer.source.ProgressiveMediaExtractor.Factory { androidx.media3.exoplayer.source.BundledExtractorsAdapter(extractorsFactory) }
            val loadErrorPolicy = androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy()
            val mediaItem = androidx.media3.common.MediaItem.fromUri(Uri.parse("recording://" + recording.id))
            val drmSessionManager = androidx.media3.exoplayer.drm.DrmSessionManager.DRM_UNSUPPORTED
            val source = androidx.media3.exoplayer.source.ProgressiveMediaSource.Factory(dataSourceFactory, extractorFactory, { drmSessionManager }, loadErrorPolicy, 1048576).createMediaSource(mediaItem)
            val sources: List<androidx.media3.exoplayer.source.MediaSource> = Collections.singletonList(source)
            // Passing true resets the position, so no saved resume point is applied to a live
            // recording.
            player.setMediaSources(sources, true)
            // The job is kept on the activity and runs in its lifecycleScope, which cancels it
            // when the lifecycle is destroyed.
            activity.loadJob = activity.lifecycleScope.launch { activity.loadRecordingState(recording, this) }
        } else if (files.size == 1) {
            val mediaItem = androidx.media3.common.MediaItem.fromUri(Uri.fromFile(files[0]))
            val startMs: Long = recording.resumeMs.coerceAtLeast(0L)
            val items = com.google.common.collect.ImmutableList.of(mediaItem)
            player.setMediaItems(items, 0, startMs)
        } else {
            // every segment gets an equal share of the recording's length as placeholder duration
            val placeholderMs: Long = ((recording.stop - recording.start) / files.size).coerceAtLeast(1000L)
            val builder = androidx.media3.exoplayer.source.ConcatenatingMediaSource2.Builder()
            val dataSourceFactory = androidx.media3.datasource.DefaultDataSource.Factory(activity)
            val extractorsFactory = androidx.media3.extractor.DefaultExtractorsFactory()
            val sourceFactory = androidx.media3.exoplayer.source.DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory)
            var index = 0
            for (file in files) {
                val mediaItem = androidx.media3.common.MediaItem.fromUri(Uri.fromFile(file))
                val clipping: androidx.media3.common.MediaItem.ClippingConfiguration = mediaItem.clippingConfiguration
                val durationMs: Long = if (placeholderMs == -9223372036854775807L && clipping.endPositionMs != Long.MIN_VALUE) androidx.media3.common.util.Util.usToMs(clipping.endPositionUs - clipping.startPositionUs) else placeholderMs
                val source = sourceFactory.createMediaSource(mediaItem)
                builder.add(source, durationMs)
                index++
            }
            // build() needs a media item for the concatenation itself; an empty URI is given for
            // it.
            val concatenated = builder.setMediaItem(androidx.media3.common.MediaItem.fromUri(Uri.EMPTY)).build()
            val sources: List<androidx.media3.exoplayer.source.MediaSource> = Collections.singletonList(concatenated)
            player.setMediaSources(sources, true)
            val resumeMs: Long = recording.resumeMs
            // Only a positive resume position causes a seek, and it is measured across the whole
            // concatenated source.
            if (resumeMs > 0L) {
                player.seekTo(resumeMs)
            }
        }
        // The listener is added after the sources are set; prepare() starts loading, and
        // playWhenReady begins playback once the player is ready.
        player.addListener(listener)
        player.prepare()
        player.setPlayWhenReady(true)
    }
}

/** The launch block RecordingPlayerActivity.onStart starts. */
class RecordingPlayerLoadTask(
    private val activity: RecordingPlayerActivity,
    private val recordingId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadRecording(activity, recordingId)
}
