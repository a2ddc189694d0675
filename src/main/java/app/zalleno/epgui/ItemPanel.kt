/*
 * Drives the playback screen's panel around one shared ExoPlayer. start() attaches the player from
 * PlaybackManager, adds the event listener and applies the settings. It then launches the job that
 * follows settings changes before the first load(), and stop() undoes all of this after saving the
 * resume position. tune() moves the selection and calls load(), which cancels the earlier load
 * jobs and either plays a hotel channel directly or launches jobs that resolve the URL and
 * programme data. Those jobs write back into currentUrl, currentProgram, nowText and the schedule
 * list. The refresh methods turn that state into the title, now line, playhead, tracks and
 * details, and a main-looper handler ticks every second while the panel is visible and hides it
 * after six seconds.
 */
package app.zalleno.epgui

import adapter.BaseActivity
import adapter.PlaybackManager
import adapter.PlayerUi
import adapter.ProgramMenuDialog
import adapter.ViewClickHandler
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView
import androidx.media3.ui.SubtitleView
import app.guide.PlayerEventHandler
import app.iptv.model.ContentRepository
import app.zalleno.R
import app.zalleno.ZalleNoApp
import app.zalleno.ipm.IpmConfig
import app.zalleno.ipm.IpmManager
import app.zalleno.ipm.MediaItem
import app.zalleno.ipm.Target
import app.zalleno.json.UiActionLambda
import app.zalleno.ui.playback.PlayheadBar
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import series.ChannelEntity
import series.Program

/**
 * The player panel of a screen that plays the items of [channels] (PlaybackActivity's screen, also
 * known as ChannelSelector to the jobs of this package): it tunes the shared player
 * (PlaybackManager) to the selected item, shows its state (status line, retries), the channel or
 * programme info with its progress, the tracks and the video size, the hotel clip's link, and the
 * upcoming programmes. Views are looked up in [root] by the ids of R.layout.activity_playback.
 * [resumeEnabled] marks items that resume where they were left (movies, episodes, catch-up).
 */
class ItemPanel(
    @JvmField val activity: BaseActivity,
    root: View,
    @JvmField val playerView: PlayerView,
    @JvmField val channels: List<ChannelEntity>,
    position: Int,
    @JvmField val resumeEnabled: Boolean,
) {
    /**
     * The activity itself, used for strings, colours and the time format.
     */
    @JvmField val context: Context = activity
    /**
     * A getter, so the repository is read from the application at every use rather than held.
     */
    val repository: ContentRepository get() = ZalleNoApp.instance.cacheRepository

    /**
     * Null until start(); every method that needs the player returns early while it is null.
     */
    @JvmField var player: ExoPlayer? = null
    @JvmField val statusView: TextView = ViewCompat.requireViewById(root, R.id.playback_status)
    @JvmField val infoView: TextView = ViewCompat.requireViewById(root, R.id.playback_info)
    @JvmField val panelView: View = ViewCompat.requireViewById(root, R.id.playback_panel)
    @JvmField val titleView: TextView = ViewCompat.requireViewById(root, R.id.playback_title)
    @JvmField val nowText: TextView = ViewCompat.requireViewById(root, R.id.playback_now)
    @JvmField val progressBar: PlayheadBar = ViewCompat.requireViewById(root, R.id.playback_progress)
    @JvmField val timeView: TextView = ViewCompat.requireViewById(root, R.id.playback_time)
    @JvmField val detailsView: TextView = ViewCompat.requireViewById(root, R.id.playback_details)
    @JvmField val adapterHolder = ScheduleList(ViewCompat.requireViewById(root, R.id.playback_schedule))
    @JvmField val sizeUpdater = SizeUpdater()
    /**
     * Created on first use; getTimeFormat follows the device's 12- or 24-hour setting at that
     * moment.
     */
    @JvmField val timeFormatter: Lazy<DateFormat> = lazy { android.text.format.DateFormat.getTimeFormat(context) }

    /** The item whose stream was handed to the player; null before the first one. */
    @JvmField var content: ChannelEntity? = null
    /**
     * Written by the load jobs, and cleared by tune so the previous item's programme isn't shown
     * for the new one.
     */
    @JvmField var currentProgram: Program? = null
    /**
     * Null until a stream URL is handed over; savePosition and the check after ProgramTitleJob
     * both depend on it.
     */
    @JvmField var currentUrl: String? = null
    @JvmField var selectedPosition: Int = position
    /**
     * Reset only by tune; retry() leaves it, so repeated retries of one item keep counting.
     */
    @JvmField var retries = 0

    /** True while the info panel shows. */
    @JvmField var isVisible = false

    /** Set when a hotel clip's link opened another screen. */
    @JvmField var launched = false
    /**
     * Falls back to false when position is outside the list.
     */
    @JvmField var favorite = channels.getOrNull(position)?.isFavorite ?: false

    /** The open track list, closed with the panel. */
    @JvmField var trackDialog: TrackSelectionDialog? = null

    private val handler = Handler(Looper.getMainLooper())
    private val listener = PlayerEventHandler(3, this)
    private var settingsJob: Job? = null
    /**
     * Holds the per-item coroutines, so a later load or stop can cancel those of the previous
     * item.
     */
    private val loadJobs = ArrayList<Job>()
    /**
     * Gates retry(), so a retry that arrives after stop doesn't reload.
     */
    private var started = false
    private var trackSummary = ""
    private var sizeLabel = ""
    private val hideRunnable = Runnable { hide() }
    /**
     * Reposts itself every second only while isVisible; hide removes it, which ends the loop.
     */
    private val tickRunnable = object : Runnable {
        override fun run() {
            refreshState()
            if (isVisible) handler.postDelayed(this, 1_000L)
        }
    }

    /**
     * Indexes the list directly, so it needs a non-empty list and a selectedPosition in range.
     */
    fun currentChannel(): ChannelEntity = channels[selectedPosition]

    /** Attaches the shared player, follows the settings and plays the selected item. */
    fun start() {
        val p = PlaybackManager.play(activity, activity)
        player = p
        playerView.player = p
        p.addListener(listener)
        // Settings are applied before the first load, so the first frame already uses the chosen
        // resize mode and subtitle style.
        applySettings()
        started = true
        // Runs in the activity's lifecycleScope and is cancelled by stop or by the end of that
        // lifecycle.
        settingsJob = activity.lifecycleScope.launch { ChannelRefreshJob(this@ItemPanel).run() }
        load()
    }

    fun stop() {
        // Must run while the player and currentUrl still describe the item on screen.
        savePosition()
        started = false
        player?.removeListener(listener)
        playerView.player = null
        settingsJob?.cancel()
        loadJobs.forEach { it.cancel() }
        loadJobs.clear()
        // Clears the tick and the hide timer together with anything else posted to this handler.
        handler.removeCallbacksAndMessages(null)
        trackDialog?.dialog?.dismiss()
        trackDialog = null
    }

    /** Plays [position] (wrapping around the list) with a fresh retry count, and shows the panel. */
    fun tune(position: Int) {
        // An empty list is ignored; floorMod by zero and currentChannel would otherwise throw.
        if (channels.isEmpty()) return
        // Saves the old item's position before the selection changes.
        savePosition()
        // Wraps in both directions: with 10 channels, -1 becomes 9 and 10 becomes 0.
        selectedPosition = Math.floorMod(position, channels.size)
        favorite = currentChannel().isFavorite
        retries = 0
        currentProgram = null
        // Emptied because refreshNowNext writes only into an empty now line.
        nowText.text = ""
        load()
        show()
    }

    /** Hands the selected item to the player: hotel channels as their clips, others by URL. */
    fun load() {
        val channel = currentChannel()
        content = channel
        // Cleared so a URL left from the previous item is never saved or confirmed for this one.
        currentUrl = null
        // Marks the item as being prepared; the hotel path confirms it at once, other items only
        // after ProgramTitleJob set a URL.
        PlayerUi.pendingItem = channel
        statusView.visibility = View.GONE
        val hotel = IpmManager.isIpmChannel(channel)
        infoView.visibility = if (hotel) View.VISIBLE else View.GONE
        val scope = activity.lifecycleScope
        // A retry also passes through here, so it cancels the jobs of its own earlier attempt.
        loadJobs.forEach { it.cancel() }
        loadJobs.clear()
        if (hotel) {
            currentUrl = channel.streamUrl
            PlaybackManager.playChannel(channel, true)
            PlayerUi.currentItem = channel
            PlayerUi.pendingItem = null
            refreshInfoView()
        } else {
            loadJobs += scope.launch {
                ProgramTitleJob(this@ItemPanel, channel, selectedPosition).run()
                // Confirms the item only if a URL was set and the selection still points at this
                // channel; after tuning elsewhere while the job ran, indexOf no longer equals
                // selectedPosition and nothing is confirmed.
                if (currentUrl != null && selectedPosition == channels.indexOf(channel)) {
                    PlayerUi.currentItem = channel
                    PlayerUi.pendingItem = null
                }
            }
            // Launched only for live items.
            if (!resumeEnabled) loadJobs += scope.launch { ProgramRefreshJob(this@ItemPanel, channel).run() }
        }
        loadJobs += scope.launch { EpgNowNextJob(this@ItemPanel, channel).run() }
        refresh()
    }

    /** PanelRetryTask: plays the same item again, keeping the retry count. */
    fun retry() {
        // Does nothing after stop, before the first load, or while the activity finishes.
        if (started && content != null && !activity.isFinishing) load()
    }

    fun show() {
        isVisible = true
        panelView.visibility = View.VISIBLE
        refresh()
        // Removed before posting, so repeated show calls never run two tick loops; the hide timer
        // restarts, so each show gives another six seconds.
        handler.removeCallbacks(tickRunnable)
        handler.post(tickRunnable)
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, 6_000L)
    }

    fun hide() {
        isVisible = false
        panelView.visibility = View.GONE
        handler.removeCallbacks(tickRunnable)
        handler.removeCallbacks(hideRunnable)
    }

    fun refresh() {
        val channel = channels.getOrNull(selectedPosition) ?: return
        // The number is 1-based and shown only for live lists: position 4 gives "5  ".
        val number = if (resumeEnabled) "" else "${selectedPosition + 1}  "
        val mark = if (favorite) "  " + context.getString(R.string.playback_favorite_mark) else ""
        titleView.text = number + channel.name + mark
        refreshNowNext()
        refreshTracks()
        refreshState()
    }

    /** The reminders changed: the upcoming programmes are listed again. */
    fun onSearchResult(@Suppress("UNUSED_PARAMETER") reminders: List<*>) {
        adapterHolder.refresh()
    }

    /** Shows the current programme's title (EpgNowNextJob writes it with its times) and progress. */
    fun refreshNowNext() {
        val program = currentProgram
        if (program == null) {
            // The placeholder is shown only for live items and only when nothing else is on the
            // now line.
            if (!resumeEnabled && nowText.text.isNullOrEmpty()) nowText.setText(R.string.no_program_info)
            return
        }
        // Fills the line only when it is empty, so text with times from EpgNowNextJob or a
        // description from DetailsRef stays.
        if (nowText.text.isNullOrEmpty()) nowText.text = program.title
        refreshState()
    }

    /** The playhead: position in a seekable item, else the current programme's progress. */
    fun refreshState() {
        val p = player ?: return
        // A fixed maximum of 1000 makes progress a per-mille value.
        progressBar.max = 1000
        val duration = p.duration
        // Example: at 90_000 of 3_600_000 ms the bar is at 25 and the time reads "1:30 / 1:00:00".
        if (p.isCurrentMediaItemSeekable && duration != C.TIME_UNSET && duration > 0) {
            val position = p.currentPosition.coerceIn(0L, duration)
            progressBar.progress = (position * 1000 / duration).toInt()
            timeView.text = formatDuration(position) + " / " + formatDuration(duration)
            return
        }
        val program = currentProgram
        // Requiring stop > start avoids dividing by zero; a programme from 10:00 to 11:00 at 10:15
        // gives 250.
        if (program != null && program.stop > program.start) {
            val now = System.currentTimeMillis()
            progressBar.progress = ((now - program.start) * 1000 / (program.stop - program.start)).toInt()
            val format = timeFormatter.value
            timeView.text = format.format(Date(program.start)) + " – " + format.format(Date(program.stop))
        } else {
            progressBar.progress = 0
            timeView.text = ""
        }
    }

    /** The selected audio language and subtitle state of the stream. */
    fun refreshTracks() {
        val p = player ?: return
        val tracks = p.currentTracks
        // The first selected audio group, then the format of its first selected track.
        val audio = tracks.groups.firstOrNull { it.type == C.TRACK_TYPE_AUDIO && it.isSelected }
            ?.let { group -> (0 until group.length).firstOrNull { group.isTrackSelected(it) }?.let { group.getTrackFormat(it) } }
        val text = PlayerUi.getTrackGroups(tracks).firstOrNull { it.isSelected }
            ?.let { group -> (0 until group.length).firstOrNull { group.isTrackSelected(it) }?.let { group.getTrackFormat(it) } }
        val parts = ArrayList<String>()
        if (audio != null) PlayerUi.trackLabel(context, audio.language)?.let { parts += context.getString(R.string.playback_audio, it) }
        // The subtitle part appears only when PlayerUi.getTrackGroups finds groups: "off" when
        // none is selected, and a generic label when the selected track's language has no label.
        if (PlayerUi.getTrackGroups(tracks).isNotEmpty()) {
            val label = when {
                text != null -> PlayerUi.trackLabel(context, text.language) ?: context.getString(R.string.track_subtitles)
                else -> context.getString(R.string.track_off)
            }
            parts += context.getString(R.string.playback_subtitles, label)
        }
        // Either part may be missing; when both are present they are joined by " · ".
        trackSummary = parts.joinToString(" · ")
        renderDetails()
    }

    /** Title of the hotel clip on screen, with its link when it has one. */
    fun refreshInfoView() {
        val item = currentClip()
        // Prefers the player's metadata title, then the config item's title; an empty result hides
        // the view.
        val title = player?.currentMediaItem?.mediaMetadata?.title?.toString() ?: item?.title ?: ""
        // The link hint is used only when the clip has both a link id and a link kind.
        infoView.text = if (item?.linkId != null && item.linkKind != null) context.getString(R.string.playback_link_hint, title) else title
        infoView.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Opens the section the hotel clip on screen links to; false when it links nowhere. */
    fun openLink(): Boolean {
        val item = currentClip() ?: return false
        val kind = item.linkKind ?: return false
        val id = item.linkId ?: return false
        // The Target carries the link kind, the link id and the clip's id with an empty map; its
        // last flag is true only for kind "custom".
        UiActionLambda(this, 10, Target(kind, id, item.id, emptyMap<Any, Any>(), null, kind == "custom")).invoke()
        return true
    }

    private fun currentClip(): MediaItem? {
        val channel = content ?: return null
        if (!IpmManager.isIpmChannel(channel)) return null
        // Returns null when device sync has no configuration for this channel.
        val config = ZalleNoApp.instance.deviceSync.findChannelConfig(channel) ?: return null
        val mediaId = player?.currentMediaItem?.mediaId
        @Suppress("UNCHECKED_CAST")
        return (config.items as List<MediaItem>).firstOrNull { it.id == mediaId }
    }

    /** FavoriteToggleJob and the programme menu report the channel's new favourite state. */
    fun onFavoriteChanged(favorite: Boolean) {
        this.favorite = favorite
        refresh()
    }

    /** ChannelRefreshJob: a new hotel configuration may change the clips of a hotel channel. */
    fun onSettingsChanged(config: IpmConfig?) {
        val channel = content ?: return
        // Replays only a hotel channel, only with a new config and only while a player is
        // attached.
        if (config != null && IpmManager.isIpmChannel(channel) && player != null) {
            PlaybackManager.playChannel(channel, true)
            refreshInfoView()
        }
    }

    /**
     * The menu of the selected channel (live items only), whose details are the current
     * programme's; a [program] of the upcoming list opens that programme's menu.
     */
    fun showProgramMenu(program: Program? = null) {
        // Resumable items have no programme menu.
        if (resumeEnabled) return
        val channel = currentChannel()
        // The details entry is offered only while a current programme is known.
        val details = currentProgram?.let { ref -> DetailsRef(ref) }
        ProgramMenuDialog(activity, channel, selectedPosition + 1, onSelect = { onFavoriteChanged(it) },
            program = program, onDetails = details).show()
    }

    /** Opens the audio and subtitle tracks of the stream. */
    fun showTracks() {
        val p = player ?: return
        trackDialog?.dialog?.dismiss()
        // Dismisses the previous dialog first, so only one is open; the title falls back to the
        // channel name when the title view is empty.
        trackDialog = TrackSelectionDialog.Companion.show(activity, p, titleView.text.toString().ifEmpty { currentChannel().name })
    }

    fun renderDetails() {
        // Empty parts are dropped, so a missing size or track summary leaves no stray separator.
        detailsView.text = listOf(sizeLabel, trackSummary).filter { it.isNotEmpty() }.joinToString(" · ")
    }

    /** The resize mode and subtitle style of the settings. */
    fun applySettings() {
        val settings = PlayerUi.settings
        // Any value other than "fill" or "zoom" gives fit.
        playerView.resizeMode = when (settings.mode) {
            "fill" -> AspectRatioFrameLayout.RESIZE_MODE_FILL
            "zoom" -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
        // Without a subtitle view the resize mode still applies and only the style is skipped.
        val subtitles = playerView.subtitleView ?: return
        // Example: "large" makes the text 1.25 times the default fraction.
        val scale = when (settings.subtitleSize) {
            "small" -> 0.8f
            "large" -> 1.25f
            "xl" -> 1.5f
            else -> 1f
        }
        subtitles.setFractionalTextSize(SubtitleView.DEFAULT_TEXT_SIZE_FRACTION * scale)
        val background = if (settings.subtitleBackground == "none") Color.TRANSPARENT else 0xB3000000.toInt()
        // Without a background the text gets an outline, so it stays readable over the video.
        val edge = if (background == Color.TRANSPARENT) CaptionStyleCompat.EDGE_TYPE_OUTLINE else CaptionStyleCompat.EDGE_TYPE_NONE
        subtitles.setStyle(CaptionStyleCompat(Color.WHITE, background, Color.TRANSPARENT, edge, Color.BLACK, null))
    }

    /** Keeps the position of a resumable item, or forgets it in the last minute. */
    fun savePosition() {
        val p = player ?: return
        val url = currentUrl ?: return
        // Only resumable, seekable items keep a position.
        if (!resumeEnabled || !p.isCurrentMediaItemSeekable) return
        val duration = p.duration
        val position = p.currentPosition
        // Example: with duration 5_400_000 a position of 5_350_000 is past 5_340_000, so the entry
        // is cleared.
        val watched = duration > 0 && position > duration - 60_000L
        val settings = repository.settings
        // Launched in the application scope, so the write still runs after stop ends the screen's
        // jobs.
        ZalleNoApp.instance.scope.launch {
            if (watched) settings.clearPosition(url) else settings.setPosition(url, position)
        }
    }

    /** Writes the video's size ("1920×1080") into the details line. */
    inner class SizeUpdater {
        fun update() {
            val size = player?.videoSize
            // An unknown or zero size gives an empty label, which renderDetails leaves out.
            sizeLabel = if (size != null && size.width > 0 && size.height > 0) "${size.width}×${size.height}" else ""
            renderDetails()
        }
    }

    /** The upcoming programmes under the info; a future one opens its programme menu. */
    inner class ScheduleList(private val container: LinearLayout) {
        @JvmField val items = ArrayList<Program>()

        fun refresh() {
            container.removeAllViews()
            val format = timeFormatter.value
            // Rebuilds from scratch on every refresh and shows at most the first four programmes.
            for (program in items.take(4)) {
                val row = TextView(context)
                row.text = format.format(Date(program.start)) + "   " + program.title
                row.setTextColor(context.getColor(R.color.palette_text_secondary))
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                row.isFocusable = true
                val holder = ItemActionHolder(row)
                holder.listener = ItemActionListener { showProgramMenu(it) }
                // ViewClickHandler case 7 decides whether the click reaches the holder's listener.
                row.setOnClickListener(ViewClickHandler(program, 7, holder))
                container.addView(row)
            }
        }
    }

    /** The programme menu's details entry: the programme's description in the panel. */
    private inner class DetailsRef(private val program: Program) : ProgramRef {
        override fun invoke() {
            // listOfNotNull drops a missing description; show() then reveals the panel and
            // restarts its hide timer.
            nowText.text = listOfNotNull(program.title, program.description).joinToString("  —  ")
            show()
        }
    }

    companion object {
        /** "1:02:03" or "2:03". */
        @JvmStatic
        fun formatDuration(ms: Long): String {
            // Whole seconds are truncated: 59_999 ms gives 59 s, shown as "0:59".
            val seconds = ms / 1000
            val h = seconds / 3600
            val m = seconds / 60 % 60
            val s = seconds % 60
            return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
        }
    }
}
