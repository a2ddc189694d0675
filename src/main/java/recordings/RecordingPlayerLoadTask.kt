package recordings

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
import playback.PlayerListener
import util.PlayerFactory
import adapter.ToastHelper

suspend fun loadRecording(activity: RecordingPlayerActivity, recordingId: Long) {
    // Null when no recording has this id; handled together with missing files below.
    val recording: RecordingEntity? = RecordingPlayerActivity.getApp(activity).getDatabase().recordingDao().get(recordingId)
    val files: MutableList<File> = ArrayList()
    if (recording != null) {
        for (file in RecordingPlayerActivity.getApp(activity).getRecordingsRepository().recordingFiles(recording)) {
            // Only existing regular files are kept; missing entries and directories are skipped.
            if (file.isFile) {
                files.add(file)
            }
        }
    }
    // Nothing playable: show a message and close instead of opening an empty player.
    if (recording == null || files.isEmpty()) {
        ToastHelper.show(activity, 2131886591)
        activity.finish()
    } else {
        activity.recording = recording
        activity.title.text = recording.title + "\n" + recording.channelName
        activity.files = files
        // A recording still being written counts as live and is marked loaded at once.
        activity.isLive = recording.status == "recording"
        activity.loaded = activity.isLive
        val player: o0.C_2 = PlayerFactory.create(activity)
        activity.player = player
        activity.view.setPlayer(player)
        val mode: String = AppInstanceHolder.getInstance().playerSettings.mode
        val playerView: PlayerView = activity.view
        // "fill" and "zoom" select their resize modes; any other setting falls back to 0.
        val resizeMode: Int = if (mode == "fill") 3 else if (mode == "zoom") 4 else 0
        playerView.setResizeMode(resizeMode)
        activity.recLabel.setVisibility(if (activity.isLive) 0 else 8)
        // the text views beside this control are shown only for non-live playback
        val anchor: View? = activity.view.findViewById<View?>(2131427537)
        if (anchor != null) {
            val group: ViewGroup? = anchor.getParent() as? ViewGroup
            if (group != null) {
                val childCount: Int = group.getChildCount()
                var index = 0
                while (index < childCount) {
                    val child: View = group.getChildAt(index)
                    // The anchor itself keeps its visibility; only sibling text views are toggled.
                    if (child is TextView && child !== anchor) {
                        child.setVisibility(if (activity.isLive) 8 else 0)
                    }
                    ++index
                }
            }
        }
        val listener = PlayerListener(5, activity)
        if (activity.isLive) {
            var startOffset = 0L
            // Without this extra, live playback starts at byte 0.
            if (activity.getIntent().getBooleanExtra("extra_live", false)) {
                // Example: a total of 10485760 bytes gives 6291456, rounded down to 6291420; files
                // under 4 MiB start at 0.
                var totalSize = 0L
                for (file in files) {
                    totalSize += file.length()
                }
                // start 4 MiB before the current end, aligned to 188 bytes
                startOffset = 188L * ((totalSize - 4194304L).coerceAtLeast(0L) / 188L)
            }
            val dataSourceFactory = RecordingDataSourceFactory(startOffset, activity)
            val extractorsFactory = K0.n_2()
            val extractorFactory = A0.v_2(1, extractorsFactory)
            val loadErrorPolicy = A0.V_2(14)
            val mediaItem = g0.y_2.a(Uri.parse("recording://" + recording.id))
            checkNotNull(mediaItem.b)
            checkNotNull(mediaItem.b)
            checkNotNull(mediaItem.b)
            val drmSessionManager = t0.f_2.f
            val source = C0.d0_2(mediaItem, dataSourceFactory, extractorFactory, drmSessionManager, loadErrorPolicy, 1048576, false)
            player.d0()
            val sources = Collections.singletonList(source)
            player.d0()
            player.d0()
            player.R(sources, -1, -9223372036854775807L, true)
            // Keeps following the growing recording; the job is kept in loadJob.
            activity.loadJob = activity.lifecycleScope.launch { followLiveRecording(activity, recording) }
        } else if (files.size == 1) {
            val mediaItem = g0.y_2.a(Uri.fromFile(files[0]))
            // A single file resumes at the saved position; negative values start at 0.
            val startMs: Long = recording.resumeMs.coerceAtLeast(0L)
            val items = O2.I_2.u(mediaItem)
            player.d0()
            val sources = player.r(items)
            player.d0()
            player.R(sources, 0, startMs, false)
        } else {
            // every segment gets an equal share of the recording's length as placeholder duration
            val placeholderMs: Long = ((recording.stop - recording.start) / files.size).coerceAtLeast(1000L)
            // Example: 3600000 ms over 4 files gives 900000 ms each; never below 1000 ms, even
            // when stop is not after start.
            val builder = O2.I_2.n()
            val dataSourceFactory = i.k_2(activity, 1)
            val extractorsFactory = K0.n_2()
            val sourceFactory = C0.w_2(dataSourceFactory, extractorsFactory)
            var index = 0
            for (file in files) {
                val mediaItem = g0.y_2.a(Uri.fromFile(file))
                val clipping: g0.r_2 = mediaItem.e
                val durationMs: Long = if (placeholderMs == -9223372036854775807L && clipping.a != Long.MIN_VALUE) j0.v_2.d0(clipping.b) else placeholderMs
                val source = sourceFactory.b(mediaItem)
                j0.j.i("Progressive media source must define an initial placeholder duration.",
                        source !is C0.d0_2 || durationMs != -9223372036854775807L)
                builder.a(C0.r_2(source, index, j0.v_2.P(durationMs)))
                index++
            }
            // Always holds here, since an empty file list closed the screen earlier.
            j0.j.c("Must add at least one source to the concatenation.", index > 0)
            val concatenated = C0.s_2(g0.y_2.a(Uri.EMPTY), builder.g())
            player.d0()
            val sources = Collections.singletonList(concatenated)
            player.d0()
            player.d0()
            player.R(sources, -1, -9223372036854775807L, true)
            val resumeMs: Long = recording.resumeMs
            // Only a saved positive position triggers a seek.
            if (resumeMs > 0L) {
                player.k(5, resumeMs)
            }
        }
        player.t.a(listener)
        player.M()
        player.T(true)
    }
}
