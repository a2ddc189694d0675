/*
 * Feeds one RecyclerView list from whichever screen or dialog is passed as owner, with the integer
 * kind deciding how owner is cast and which rows exist. Every adapter callback reads its data live
 * from owner on each call, so the owner's list must already be updated before it notifies this
 * adapter. getItemViewType and onCreateViewHolder work as a pair: for kinds 3 and 5 header rows
 * get view type 1, but for kind 4 headers get type 0, and the holder branches follow those same
 * numbers. Kinds 2, 4 and 6 are built through the secondary constructors, which enable stable ids;
 * the other kinds use the primary constructor and keep the default ids.
 */
package adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.guide.HomeResultHandler
import app.guide.ProgramRowHolder
import app.zalleno.R
import app.zalleno.epgui.TrackSelectionDialog
import app.zalleno.epgui.TrackViewHolder
import app.zalleno.ipm.IpmViewModel
import app.zalleno.ui.home.HomeActivity
import recordings.HeaderItem
import recordings.OpenDayResult
import recordings.OpenItemResult
import recordings.RecordingViewHolder
import app.zalleno.ui.recordings.RecordingsActivity
import app.zalleno.ui.settings.SettingsActivity
import app.zalleno.ui.settings.SettingsRowHolder
import app.zalleno.ui.vod.CatalogActivity
import vod.CatalogItem
import app.zalleno.ui.vod.CatalogItemViewHolder
import app.dralebex.ItemViewHolder
import app.dralebex.NavClickListener
import com.bumptech.glide.Glide
import java.util.Calendar
import java.util.Locale

// Shared adapter for several lists; [kind] selects which list [owner] provides:
// 0 item picker, 1 program menu, 2 channel guide, 3 track selection, 4 recordings, 5 settings, else catalog.
class ContentAdapter(val kind: Int, @JvmField val owner: Any) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kind 6 has no branch of its own and falls to the catalogue branch, as in the other
     * callbacks.
     */
    override fun getItemCount(): Int = when (kind) {
        0 -> (owner as ItemPickerDialog).items.size
        1 -> (owner as ProgramMenuDialog).items.size
        2 -> (owner as HomeActivity).guideItems.size
        3 -> (owner as TrackSelectionDialog).rows.size
        4 -> (owner as RecordingsActivity).latestResult.size
        5 -> (owner as SettingsActivity).items.size
        else -> catalogItems().size
    }

    // Guide ids are channel ids (stable across list updates).
    override fun getItemId(position: Int): Long = when (kind) {
        2 -> (owner as HomeActivity).guideItems[position].channel.id
        4 -> {
            val activity = owner as RecordingsActivity
            activity.stableId(activity.latestResult[position])
        }
        // The id is the hash of the item id times 31, plus the position, so an item id hashing to
        // 10 at position 3 gives 313. The same item at another position gets a different id.
        6 -> catalogItems()[position].id.hashCode().toLong() * 31 + position
        else -> super.getItemId(position)
    }

    /**
     * In kind 4, header rows return 0 and every other entry returns 1, which is the reverse of
     * kinds 3 and 5. onCreateViewHolder relies on this.
     */
    override fun getItemViewType(position: Int): Int = when (kind) {
        3 -> if ((owner as TrackSelectionDialog).rows[position].header) 1 else 0
        4 -> if ((owner as RecordingsActivity).latestResult[position] !is HeaderItem) 1 else 0
        5 -> if ((owner as SettingsActivity).items[position].header) 1 else 0
        else -> super.getItemViewType(position)
    }

    /**
     * Each branch resets every view it touches, whether shown or hidden, because holders are
     * reused between rows of different content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                val item = (owner as ItemPickerDialog).items[position] as MenuItem2
                val h = holder as IconLabelViewHolder
                h.label.text = item.title
                h.icon.setImageResource(item.icon)
            }
            1 -> {
                val item = (owner as ProgramMenuDialog).items[position]
                val h = holder as MenuActionViewHolder
                h.title.text = item.title
                h.subtitle.text = item.subtitle ?: ""
                // The subtitle is hidden rather than left blank when absent, so rows without one
                // stay compact.
                h.subtitle.visibility = if (item.subtitle == null) View.GONE else View.VISIBLE
                h.icon.visibility = if (item.icon == null) View.GONE else View.VISIBLE
                item.icon?.let { h.icon.setImageResource(it) }
                h.itemView.isActivated = item.activated
            }
            2 -> {
                val programRow = holder as ProgramRowHolder
                val channel = (owner as HomeActivity).guideItems[position].channel
                programRow.channel = channel
                // Any height animation left over from the holder's previous row is cancelled, so
                // it cannot overwrite the height set below.
                programRow.animator?.cancel(); programRow.animator = null
                val activity = programRow.adapter.owner as HomeActivity
                val currentChannelId = activity.currentChannelId
                // Only the row of the currently playing channel is expanded: 62 dp tall instead of
                // 39 dp.
                programRow.expanded = currentChannelId != null && channel.id == currentChannelId
                programRow.setRowHeight(activity.dp(if (programRow.expanded) 62 else 39))
                val number = activity.channelIndexMap[channel.id]
                programRow.titleView.text = number?.toString() ?: ""
                val name = channel.name
                // Text is replaced, and its marquee stopped, only when the name really changes.
                // Rebinding the same channel therefore leaves a running marquee alone.
                if (programRow.subtitleView.text.toString() != name) { PlaybackManager.stopMarquee(programRow.subtitleView); programRow.subtitleView.text = name }
                programRow.setTextEmphasis(programRow.position() == activity.selectedIndex)
                val iv = programRow.iconView
                // The logo URL is remembered in the view tag, so Glide is only called again when
                // the URL differs or the image was emptied.
                val logoChanged = iv.getTag(R.id.guide_icon) != channel.logoUrl || iv.drawable == null
                if (logoChanged) {
                    iv.setTag(R.id.guide_icon, channel.logoUrl)
                    val logo = channel.logoUrl
                    if (logo.isNullOrBlank()) { Glide.with(iv).clear(iv); iv.setImageDrawable(null) }
                    else Glide.with(iv).load(logo).fitCenter().dontAnimate().into(iv)
                }
                val handler = HomeResultHandler(activity, 1)
                programRow.rowView.onEdge = handler
                // The cell count is reset to zero before the bindProgram calls of this pass, and
                // recycleExtraViews is called after them.
                programRow.cellCount = 0
                val programs = activity.programCache[channel.id]
                // A channel with an EPG id but no cached programmes counts as pending. A channel
                // with no EPG id is never pending; it just shows the no-programme label.
                val isPending = programs == null && !channel.epgChannelId.isNullOrBlank()
                programRow.isPlaceholder = isPending
                // Loading is only started while the activity is neither refreshing nor busy, so
                // scrolling through many pending rows does not start loads while one of those
                // states holds.
                if (isPending && !activity.isRefreshing && !activity.isBusy()) {
                    activity.loadChannel(channel)
                }
                // While playing, the row covers the guide's whole time range. Otherwise it covers
                // one column width starting now, converted to milliseconds through pxPerMs.
                val bufferStart = if (activity.isPlaying) activity.guideStart else activity.nowMillis()
                val bufferEnd   = if (activity.isPlaying) activity.guideEnd else activity.nowMillis() + (activity.columnWidth / activity.pxPerMs).toLong()
                // Width of the window in pixels. For example, 3,600,000 ms at 0.0005 px/ms gives
                // 1800 px.
                val windowEnd   = ((bufferEnd - bufferStart) * activity.pxPerMs).toInt()
                // Before the cutoff, programmes are not drawn; one cell spanning the whole window
                // shows the repository subtitle, or the channel name when that is empty.
                if (IpmViewModel.isBeforeCutoff(channel)) {
                    programRow.isPlaceholder = false
                    val app = HomeActivity.getAppInstance(activity)
                    val message = app.programRepository.getChannelSubtitle(channel).ifEmpty { name }
                    programRow.bindProgram(message, null, 0, windowEnd, channel.id)
                    programRow.recycleExtraViews()
                } else {
                    var addedCount = 0
                    if (programs != null) {
                        for (program in programs) {
                            // Programmes wholly before or after the window are skipped. Ones that
                            // overlap an edge are clipped to it.
                            if (program.stop <= bufferStart || program.start >= bufferEnd) continue
                            val left  = ((maxOf(program.start, bufferStart) - bufferStart) * activity.pxPerMs).toInt()
                            // Width is the clipped right edge in pixels minus left. A programme
                            // from -600,000 to 1,200,000 ms in a window from 0, at 0.0005 px/ms,
                            // gives left 0 and width 600.
                            val width = (((minOf(program.stop, bufferEnd) - bufferStart) * activity.pxPerMs).toInt() - left)
                            programRow.bindProgram(program.title, program, left, width, channel.id)
                            addedCount++
                        }
                    }
                    if (addedCount == 0) {
                        // Pending rows show an ellipsis, and the others show the no-programme
                        // text. Either way, one cell fills the window so the row is never empty.
                        val label = if (programs == null && !channel.epgChannelId.isNullOrBlank()) "…"
                                    else activity.getString(R.string.guide_no_program)
                        programRow.bindProgram(label, null, 0, windowEnd, channel.id)
                    }
                    programRow.recycleExtraViews()
                }
                val pendingChannel = activity.pendingChannel
                programRow.setSelectedState(pendingChannel != null && channel.id == pendingChannel.id)
                // While playing, all rows share the activity's horizontal scroll; otherwise they
                // are reset to the start. The assignment is skipped when nothing changed.
                val targetScrollX = if (activity.isPlaying) activity.scrollX else 0
                if (programRow.rowView.scrollX != targetScrollX) programRow.rowView.scrollX = targetScrollX
            }
            3 -> {
                val row = (owner as TrackSelectionDialog).rows[position]
                // Header rows are plain TextViews created in onCreateViewHolder and only take the
                // title.
                if (holder is TrackViewHolder) {
                    holder.titleView.text = row.title
                    holder.subtitleView.text = row.value ?: ""
                    holder.subtitleView.visibility = if (row.value.isNullOrEmpty()) View.GONE else View.VISIBLE
                    if (row.checked) holder.iconView.setImageResource(R.drawable.ic_radio_on)
                    else holder.iconView.setImageDrawable(null)
                    // Rows without a click action cannot take focus, so remote navigation skips
                    // them. Disabled rows are only dimmed to half alpha.
                    holder.itemView.isFocusable = row.onClick != null
                    holder.itemView.alpha = if (row.enabled) 1f else 0.5f
                    holder.itemView.isActivated = row.checked
                } else {
                    (holder.itemView as TextView).text = row.title
                }
            }
            4 -> {
                val item = (owner as RecordingsActivity).latestResult[position]
                when (item) {
                    is HeaderItem -> (holder.itemView as TextView).text = item.text
                    is OpenItemResult -> {
                        val h = holder as RecordingViewHolder
                        val r = item.recording
                        h.loadThumbnail(r.logoUrl)
                        h.titleView.text = r.title
                        val isRecording = r.status == "recording"
                        h.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(if (isRecording) R.drawable.guide_recording else 0, 0, 0, 0)
                        // Rows currently recording get the status label in front of the
                        // description, separated by a middle dot.
                        val detail = if (isRecording) "${h.activity.getString(R.string.recording_status_recording)}  \u00b7  ${h.activity.describeRecording(r)}" else h.activity.describeRecording(r)
                        h.subtitleView.text = detail
                        val now = System.currentTimeMillis()
                        // A recording that should have data but has no file on disk is reported as missing.
                        val status = when {
                            // The order of the cases sets precedence. A recording active now, with
                            // a recorded size above zero but no recording file that is a regular
                            // file, shows as missing even if its status is failed or partial.
                            RecordingsActivity.manager.isActiveAt(r, now) && r.sizeBytes > 0L &&
                                RecordingsActivity.manager.recordingFiles(r).none { it.isFile } ->
                                h.activity.getString(R.string.recording_file_missing)
                            // A failed recording that is no longer active reads as stopped with
                            // its reason. One still active reads as failed.
                            r.status == "failed" && !RecordingsActivity.manager.isActiveAt(r, now) ->
                                h.activity.getString(R.string.recording_status_stopped, h.activity.reasonLabel(r.reason))
                            r.status == "failed" -> h.activity.getString(R.string.recording_status_failed, h.activity.reasonLabel(r.reason))
                            r.status == "partial" -> h.activity.getString(R.string.recording_status_partial, h.activity.reasonLabel(r.reason))
                            else -> null
                        }
                        // No status text means the view is hidden, not left empty.
                        h.durationView.text = status ?: ""
                        h.durationView.visibility = if (status == null) View.GONE else View.VISIBLE
                        // Only the three known storage values get a label; any other value hides
                        // the size view.
                        val storage = when (r.storage) {
                            "internal" -> h.activity.getString(R.string.recording_storage_internal)
                            "both" -> h.activity.getString(R.string.recording_storage_both)
                            "usb" -> h.activity.getString(R.string.recording_storage_usb)
                            else -> null
                        }
                        h.sizeView.text = storage ?: ""
                        h.sizeView.visibility = if (storage == null) View.GONE else View.VISIBLE
                        // The selection check mark is offered only in selecting mode and never for
                        // a recording in progress. Its image reflects whether the recording id is
                        // in the selected set.
                        val showThumb = h.activity.selecting && r.status != "recording"
                        h.thumbnailView.visibility = if (showThumb) View.VISIBLE else View.GONE
                        h.thumbnailView.setImageResource(if (r.id in h.activity.selected) R.drawable.ic_check else R.drawable.ic_uncheck)
                    }
                    is OpenDayResult -> {
                        val h = holder as RecordingViewHolder
                        val r = item.rule
                        h.loadThumbnail(r.logoUrl)
                        h.titleView.text = r.title
                        h.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                        // The channel name comes first. The new-only badge and the count are
                        // appended only when they apply; a count of 0 is left out.
                        val parts = mutableListOf(r.channelName)
                        if (r.newOnly) parts.add(h.activity.getString(R.string.recordings_rule_new_badge))
                        if (item.count > 0) parts.add("${h.activity.getString(R.string.recordings_rule_count_label)}: ${item.count}")
                        val detail = parts.joinToString("  \u00b7  ")
                        val weekday = r.weekday
                        val minute = r.minuteOfDay
                        h.subtitleView.text = if (r.kind == "weekly" && weekday != null && minute != null) {
                            // minuteOfDay is split into hours and minutes, so 1290 becomes 21:30.
                            // The weekday value is passed straight to Calendar.DAY_OF_WEEK.
                            val cal = Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, weekday); set(Calendar.HOUR_OF_DAY, minute / 60); set(Calendar.MINUTE, minute % 60) }
                            h.activity.getString(R.string.recordings_rule_weekly_format, h.activity.lazyHelper.value.format(cal.time), h.activity.timeFormat.value.format(cal.time), detail)
                        } else {
                            h.activity.getString(R.string.recordings_rule_item_format, detail)
                        }
                        // Rule rows have no status, storage or selection, so those views are
                        // hidden in case the holder last showed a recording.
                        h.durationView.visibility = View.GONE; h.sizeView.visibility = View.GONE; h.thumbnailView.visibility = View.GONE
                    }
                }
            }
            5 -> {
                val item = (owner as SettingsActivity).items[position]
                val r = holder as SettingsRowHolder
                // An icon resource of 0 means no icon, and any previous image is cleared.
                r.icon.let { if (item.iconRes != 0) it.setImageResource(item.iconRes) else it.setImageDrawable(null) }
                r.title.text = item.title
                r.subtitle.text = item.subtitle ?: ""
                r.subtitle.visibility = if (item.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                // The switch appears only when checked is non-null, and it is on only when checked
                // is true.
                r.switch.visibility = if (item.checked != null) View.VISIBLE else View.GONE
                r.switch.isChecked = item.checked == true
                // Header rows drop any listener left from earlier use of the holder, so they do
                // nothing when clicked.
                if (item.header) r.itemView.setOnClickListener(null)
                else r.itemView.setOnClickListener(NavClickListener(2, item))
            }
            else -> {
                val h = holder as CatalogItemViewHolder
                val item = catalogItems()[position]
                // The marquee is stopped before the title changes and restarted only when the cell
                // already has focus, so unfocused cells do not scroll.
                PlaybackManager.stopMarquee(h.titleView)
                h.titleView.text = item.title
                if (h.itemView.hasFocus()) {
                    PlaybackManager.enableMarquee(h.titleView)
                }
                h.badgeView.visibility = if (item.badge) View.VISIBLE else View.GONE
                h.markerView.visibility = if (item.marker) View.VISIBLE else View.GONE
                val rating = item.rating
                h.ratingView.visibility = if (rating != null) View.VISIBLE else View.GONE
                if (rating != null) {
                    // Locale.US keeps a dot as the decimal separator whatever the device language,
                    // so 8.46 is shown as "8.5".
                    h.ratingView.text = String.format(Locale.US, "%.1f", rating)
                }
                val poster = item.posterUrl
                // A missing poster clears any Glide request and image, so a reused cell does not
                // keep the previous item's poster.
                if (!poster.isNullOrBlank()) Glide.with(h.posterView).load(poster).centerCrop().into(h.posterView)
                else { Glide.with(h.posterView).clear(h.posterView); h.posterView.setImageDrawable(null) }
            }
        }
    }

    /**
     * Kinds 0, 1, 5 and non-header kind 3 all use the settings row layout; only their holders
     * differ.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (kind) {
        0 -> IconLabelViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.item_settings, parent, false))
        1 -> MenuActionViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.item_settings, parent, false))
        2 -> ProgramRowHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.guide_row, parent, false))
        // Header rows for track selection are small bold, muted, upper-case labels built in code,
        // padded 22, 14, 16 and 6 dp.
        3 -> if (viewType == 1) {
            ItemViewHolder(TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val dp = resources.displayMetrics.density
                setPadding((22 * dp).toInt(), (14 * dp).toInt(), (16 * dp).toInt(), (6 * dp).toInt())
                textSize = 13f
                isAllCaps = true
                setLetterSpacing(0.06f)
                setTextColor(context.getColor(R.color.guide_text_muted))
                setTypeface(Typeface.DEFAULT_BOLD)
            })
        } else TrackViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.item_settings, parent, false))
        4 -> {
            val activity = owner as RecordingsActivity
            // Type 0 is the header type for recordings, matching getItemViewType.
            if (viewType == 0) ItemViewHolder(TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setTextColor(context.getColor(R.color.guide_text))
                textSize = 14f; isAllCaps = true
                setPadding(activity.dp(16), activity.dp(14), activity.dp(16), activity.dp(6))
                isFocusable = false
            })
            else RecordingViewHolder(activity, LayoutInflater.from(parent.context).inflate(R.layout.item_recording, parent, false))
        }
        // Settings headers keep the same holder class as normal rows, so onBindViewHolder can bind
        // both the same way.
        5 -> SettingsRowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_settings, parent, false).also {
            // Header rows reuse the settings layout without icon, focus or background.
            if (viewType == 1) {
                // Without focus, click or background, the remote's focus passes over header rows.
                it.isFocusable = false; it.isClickable = false; it.background = null
                val dp = parent.resources.displayMetrics.density
                it.minimumHeight = 0
                it.setPaddingRelative(it.paddingStart, (14 * dp).toInt(), it.paddingEnd, (4 * dp).toInt())
                it.findViewById<View>(R.id.s_icon).visibility = View.GONE
                it.findViewById<TextView>(R.id.s_title).run {
                    isAllCaps = true; letterSpacing = 0.08f; textSize = 13f
                    setTextColor(context.getColor(R.color.guide_text))
                }
            }
        })
        else -> CatalogItemViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.item_catalog, parent, false))
    }

    /**
     * Guide rows stop their subtitle marquee when recycled, so a reused row does not start out
     * scrolling.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (kind) {
            2 -> PlaybackManager.stopMarquee((holder as ProgramRowHolder).subtitleView)
            else -> return
        }
    }

    /**
     * When no category is selected, the catalogue is simply empty, so counts are 0 and no cells
     * are bound.
     */
    fun catalogItems(): List<CatalogItem> = (owner as CatalogActivity).currentCategory?.items ?: emptyList()

    /** The catalogue cells, as the grid's listeners read them. */
    fun getItems(): List<CatalogItem> = catalogItems()

    /**
     * Only changes a row that is currently bound; for a position without a holder it does nothing,
     * and the next bind sets emphasis from selectedIndex.
     */
    fun setEmphasis(position: Int, emphasized: Boolean) {
        val guideList = (owner as HomeActivity).guideList
        val holder = guideList.findViewHolderForAdapterPosition(position) as? ProgramRowHolder
        holder?.setTextEmphasis(emphasized)
    }

    /**
     * Despite the name, it takes an adapter position. Every attached guide row is visited, so only
     * the matching row ends up emphasised and all others are cleared.
     */
    fun selectByChannelId(position: Int) {
        val activity = owner as HomeActivity
        for (i in 0 until activity.guideList.childCount) {
            val holder = activity.guideList.getChildViewHolder(activity.guideList.getChildAt(i)) as? ProgramRowHolder ?: continue
            holder.setTextEmphasis(holder.position() == position)
        }
    }

    /**
     * Recording lists use stableId for their ids, which makes turning on stable ids meaningful
     * here.
     */
    constructor(activity: RecordingsActivity) : this(4, activity) {
        setHasStableIds(true)
    }

    constructor(activity: CatalogActivity) : this(6, activity) {
        setHasStableIds(true)
    }

    /**
     * Guide rows are keyed by channel id, so rows keep their identity when the guide list is
     * rebuilt.
     */
    constructor(activity: HomeActivity) : this(2, activity) {
        setHasStableIds(true)
    }

    /** The guide row at [position] becomes the emphasised one (HomeGuideScrollTask). */
    fun setSelectedPosition(position: Int) = selectByChannelId(position)
}

// The title marquee of a row runs while the row has focus; PlaybackManager keeps its state.
private fun startMarquee(view: TextView) = PlaybackManager.enableMarquee(view)

/**
 * Counterpart to startMarquee above; both forward the view unchanged to PlaybackManager.
 */
private fun stopMarquee(view: TextView) = PlaybackManager.stopMarquee(view)
