/*
 * Holds one guide row: a channel header (title, icon, subtitle) and a ProgramRowView whose
 * children are positioned program cells. bindProgram fills cells left to right, reusing the child
 * at index cellCount, a pooled cell or a new one, then advances cellCount; recycleExtraViews then
 * pools every child past that count. Each cell carries its Program and title as tags, which
 * bindTitle and getProgress read to render text, badges and a progress fraction that depend on
 * expanded. setSelectedState builds the row highlight and re-tints cells through updateTintColors,
 * and setRowHeight keeps that highlight sized to the row.
 */
package app.guide

import adapter.ContentAdapter
import adapter.MarqueeState
import adapter.PlaybackManager
import adapter.ViewClickHandler
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.zalleno.ZalleNoApp
import app.zalleno.R
import app.zalleno.ipm.IpmManager
import app.zalleno.ipm.MediaItem
import app.zalleno.ui.home.HomeActivity
import app.zalleno.ui.home.ProgramRowView
import series.ChannelEntity
import series.Program
import util.appendBadge
import util.describe
import util.resolveColor
import androidx.recyclerview.widget.RecyclerView

class ProgramRowHolder(
    @JvmField
    val adapter: ContentAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.requireViewById(R.id.text1)
    val iconView: ImageView = view.requireViewById(R.id.icon)
    val subtitleView: TextView = view.requireViewById(R.id.text2)
    val rowView: ProgramRowView = view.requireViewById(R.id.epg_row)
    /**
     * Cells removed by recycleExtraViews; bindProgram takes from the end of this list before
     * creating a new cell.
     */
    val recycledViews = ArrayList<ProgressBadgeView>()
    /**
     * Built by setSelectedState while selected and null otherwise; setRowHeight resizes its single
     * layer.
     */
    var highlightDrawable: LayerDrawable? = null
    var channel: ChannelEntity? = null
    var selected = false
    /**
     * Number of leading rowView children bound in the current pass; bindProgram writes the child
     * at this index, then increments it.
     */
    var cellCount = 0
    var pending = false
    /**
     * When true, cells show a second metadata line and getProgress can report progress; when false
     * getProgress returns -1.
     */
    @JvmField
    var expanded = false
    var animator: ValueAnimator? = null
    /** Set while the row waits for its schedule: the row is dimmed. */
    var isPlaceholder = false
        set(value) {
            field = value
            rowView.alpha = if (value) 0.6f else 1f
        }

    fun position(): Int = bindingAdapterPosition

    init {
        // Listener gets this holder and the owning activity; the adapter owner is assumed to be a
        // HomeActivity here and throughout.
        view.addOnLayoutChangeListener(GuideLayoutListener(this, adapter.owner as HomeActivity))
    }

    /**
     * Pops children from the end until exactly cellCount remain; only ProgressBadgeView children
     * are kept for reuse, others are dropped.
     */
    fun recycleExtraViews() {
        while (rowView.childCount > cellCount) {
            val v = rowView.getChildAt(rowView.childCount - 1)
            rowView.removeViewAt(rowView.childCount - 1)
            if (v is ProgressBadgeView) recycledViews.add(v)
        }
    }

    fun bindProgram(title: String, p: Program?, leftPx: Int, widthPx: Int, liveNow: Long) {
        val adapter = adapter
        val activity = adapter.owner as HomeActivity
        val marginPx = activity.dpToPx(3)
        // Cell width leaves a 3 dp gap and is floored at 8 dp; at density 1, 20 px gives 17 px and
        // 10 px gives 8 px.
        val adjustedWidth = (widthPx - marginPx).coerceAtLeast(activity.dpToPx(8))
        // If the child at this index is not a ProgressBadgeView, the cast yields null and a pooled
        // or new cell is inserted in front of it.
        val existing = rowView.getChildAt(cellCount) as? ProgressBadgeView
        val cell = existing ?: recycledViews.removeLastOrNull()
            ?: ProgressBadgeView(itemView.context).apply {
                setSingleLine(true)
                setHorizontallyScrolling(true)
                ellipsize = null
                gravity = Gravity.CENTER_VERTICAL
                setPadding(
                    activity.dpToPx(12),
                    0,
                    activity.dpToPx(8),
                    0
                )
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setTextColor(context.resolveColor(R.color.colorTextSecondaryDark))
                background = context.getDrawable(R.drawable.rounded_background)
                compoundDrawablePadding = activity.dpToPx(6)
                isFocusable = true
                // Listeners refer to this holder, so pooled cells keep valid listeners because the
                // pool belongs to the same holder.
                onFocusChangeListener = StyleFocusListener(activity, this@ProgramRowHolder, 0)
                setOnClickListener(ViewClickHandler(activity, 5, this@ProgramRowHolder))
                setOnLongClickListener(ScreenLongClickListener(activity, this@ProgramRowHolder, 1))
            }
        // Previous program is kept to detect, by identity, whether this cell now shows a different
        // one.
        val oldProgram = cell.tag
        cell.tag = p
        cell.progressColor = activity.accentColor
        // Title goes under its own tag key so bindTitle can rebuild the text later without this
        // call.
        cell.setTag(R.id.epg_cell_title, title)
        // An airing program takes priority over a reminder icon; with no program neither icon
        // applies.
        val currentDrawable = when {
            p != null && activity.appInstance.scheduleRepository.isCurrentlyAiring(liveNow, p.startMs) -> {
                // mutate() keeps the bounds and tint set here off the drawable state shared with
                // other users of the resource.
                activity.getDrawable(R.drawable.ic_airing_now)!!.mutate().also { d ->
                    d.setBounds(0, 0, activity.dpToPx(12), activity.dpToPx(12))
                }
            }

            p != null && activity.appInstance.channelRepository.hasReminder(liveNow, p.startMs) -> {
                activity.getDrawable(R.drawable.ic_record_selector)!!.mutate().also { d ->
                    d.setTintList(activity.resolveColor(R.color.colorTextSecondaryDark))
                    d.setBounds(0, 0, activity.dpToPx(16), activity.dpToPx(16))
                }
            }

            else -> null
        }
        // Identity check skips re-setting when the drawable reference is unchanged, for example
        // null to null.
        if (cell.compoundDrawablesRelative[0] !== currentDrawable) {
            cell.setCompoundDrawablesRelative(currentDrawable, null, null, null)
        }
        bindTitle(cell)
        // New cells are inserted at cellCount; reused cells get their layout params reassigned
        // only when a value differs.
        if (existing == null) {
            rowView.addView(cell, cellCount, FrameLayout.LayoutParams(
                adjustedWidth, FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                leftMargin = leftPx
                bottomMargin = marginPx
            })
        } else {
            val layoutParams = cell.layoutParams as FrameLayout.LayoutParams
            if (layoutParams.width != adjustedWidth
                || layoutParams.leftMargin != leftPx
                || layoutParams.bottomMargin != marginPx
            ) {
                layoutParams.width = adjustedWidth
                layoutParams.leftMargin = leftPx
                layoutParams.bottomMargin = marginPx
                cell.layoutParams = layoutParams
            }
        }
        cellCount++
        val nowMs = System.currentTimeMillis()
        // A program airing by wall clock gets the state tint; otherwise the selected tint or none,
        // the same rule updateTintColors applies.
        cell.backgroundTintList = if (p != null && p.startMs <= nowMs && nowMs < p.endMs) {
            activity.getTintForState(selected)
        } else if (selected) activity.resolveTint() else null
        // A focused cell whose program changed reports its new program to the activity as the
        // current selection.
        if (cell.isFocused && oldProgram !== p) {
            activity.selectItem(bindingAdapterPosition, p)
        }
    }

    fun setRowHeight(heightPx: Int) {
        val containerHeight = itemView
        val params = containerHeight.layoutParams
        // Height is written back only on change to avoid a needless layout request.
        if (params.height != heightPx) {
            params.height = heightPx
            containerHeight.layoutParams = params
        }
        highlightDrawable?.let { drawable ->
            val activity = adapter.owner as HomeActivity
            // Highlight layer stays 3 dp shorter than the row, floored at 0.
            val adjustedHeight = (heightPx - activity.dpToPx(3)).coerceAtLeast(0)
            drawable.setLayerHeight(0, adjustedHeight)
            drawable.invalidateSelf()
        }
    }

    /**
     * Returns a fraction in 0..1, or -1 for no progress; IPM channels use slide playback position,
     * others use program airtime.
     */
    fun getProgress(p: Program?): Float {
        val ch = channel
        var progress = -1f

        // Progress through the channel's slide sequence
        if (ch != null && IpmManager.isIpmChannel(ch)) {
            // Not expanded, no config, no media items, zero total duration or no resume point each
            // end in -1.
            if (expanded) {
                val mgr = (adapter.owner as HomeActivity).appInstance.deviceSync
                val config = mgr.findChannelConfig(ch)
                val items = config?.items?.filterIsInstance<MediaItem>()?.takeIf { it.isNotEmpty() }
                if (items != null) {
                    val totalDuration = items.sumOf { IpmManager.slideDurationMillis(it) }
                    if (totalDuration > 0L) {
                        val streamUrl = ch.streamUrl
                        // Resume point: the player's current slide, else the saved one
                        val lastPlayed: Pair<String, Long>? = run {
                            val player = PlaybackManager.player
                            if (player != null) {
                                val currentUrl = PlaybackManager.currentUrl
                                // Compares the part after the first '#' (the whole URL when there
                                // is none) with the channel's stream URL.
                                if (currentUrl?.substringAfter('#', currentUrl) == streamUrl) {
                                    val currentPlayingId = player.currentMediaItem?.mediaId?.takeIf { it.isNotEmpty() }
                                    if (currentPlayingId != null) {
                                        return@run currentPlayingId to player.currentPosition.coerceAtLeast(0L)
                                    }
                                }
                            }
                            // Saved value reads as id and position: the id before the first '|',
                            // the position after the last '|', so "s3|4500" gives ("s3", 4500).
                            val saved = ZalleNoApp.appContext.getSharedPreferences("hotel_resume", 0)
                                .getString(streamUrl, null) ?: return@run null
                            val separator = saved.indexOf('|')
                            val sid = if (separator == -1) saved else saved.substring(0, separator)
                            saved.substringAfterLast('|', saved).toLongOrNull()?.let { sid to it }
                        }
                        if (lastPlayed != null) {
                            val (sid, pos) = lastPlayed
                            // An id not found among the items leaves progress at -1.
                            val index = items.indexOfFirst { it.id == sid }.takeIf { it >= 0 }
                            if (index != null) {
                                val before = items.take(index).sumOf { IpmManager.slideDurationMillis(it) }
                                val dur = IpmManager.slideDurationMillis(items[index])
                                // With slides of 10 s, 20 s and 30 s and position 25 s in the
                                // second, 25 s clamps to 20 s, plus 10 s before, over 60 s total
                                // gives 0.5.
                                progress = ((pos.coerceIn(0L, dur) + before).toFloat() / totalDuration).coerceIn(0f, 1f)
                            }
                            return progress
                        }
                    }
                }
            }
            return progress
        }

        // A program without positive length yields -1 instead of dividing by zero or a negative
        // span.
        if (!expanded || p == null || p.endMs <= p.startMs) return -1f

        val now = System.currentTimeMillis()
        if (now < p.startMs || now >= p.endMs) return -1f

        // Start 1000, end 5000, now 2000 gives 1000 / 4000 = 0.25.
        return (now - p.startMs).toFloat() / (p.endMs - p.startMs)
    }

    fun setSelectedState(selected: Boolean) {
        val channel = this.channel
        // Archive indicator needs both archive days above zero and a non-blank catchup URL.
        val hasArchive = channel != null && channel.archiveDays > 0 &&
            !channel.catchupUrl.isNullOrBlank()
        val focusDrawable = if (selected) (adapter.owner as HomeActivity).selectedIndicator.value else null
        val catchupDrawable = if (hasArchive) (adapter.owner as HomeActivity).archiveIndicator.value else null
        subtitleView.setCompoundDrawablesRelative(
            focusDrawable, null, catchupDrawable, null
        )
        // Highlight width uses the row view's left offset, falling back to 270 dp before layout,
        // when that offset is 0.
        val rowWidthPx = rowView.left.takeIf { it > 0 }
            ?: (adapter.owner as HomeActivity).dpToPx(270)
        val itemView = itemView
        if (selected) {
            val activity = adapter.owner as HomeActivity
            // Highlight height uses the fixed row height when set, else 39 dp, minus the 3 dp
            // margin below.
            val desiredHeightPx = (itemView.layoutParams.height
                .takeIf { it > 0 } ?: (adapter.owner as HomeActivity).dpToPx(39))
            val background = GradientDrawable().apply {
                setColor(activity.resolveTint().defaultColor)
                cornerRadius = activity.dpToPx(3).toFloat()
            }
            val marginPx = activity.dpToPx(3)
            highlightDrawable = LayerDrawable(arrayOf(background)).apply {
                setLayerWidth(0, (rowWidthPx - marginPx).coerceAtLeast(0))
                setLayerHeight(0, (desiredHeightPx - marginPx).coerceAtLeast(0))
                setLayerGravity(0, Gravity.TOP or Gravity.START)
            }
        } else {
            highlightDrawable = null
        }
        itemView.background = highlightDrawable
        this.selected = selected
        // Flag is stored before re-tinting because updateTintColors reads it.
        updateTintColors()
    }

    /**
     * Cells without a title tag are left untouched; progress is refreshed before the text on every
     * call.
     */
    fun bindTitle(view: TextView) {
        val title = view.getTag(R.id.epg_cell_title) as? CharSequence ?: return
        val program = view.tag as? Program
        val cell = view as? ProgressBadgeView
        cell?.setProgress(getProgress(program))
        // Expanded cells render badges inline on the second line, so the separate badge list is
        // cleared.
        if (expanded && program != null) {
            view.setSingleLine(false)
            view.maxLines = 2
            view.setHorizontallyScrolling(true)
            view.text = SpannableStringBuilder(title).append("\n").append(
                SpannableStringBuilder().apply {
                    val context = view.context
                    val accent = (adapter.owner as HomeActivity).accentColor
                    val meta = context.getColor(R.color.epg_text_subtle)
                    // Metadata parts are joined with a spaced middle dot, then HD and NEW badges,
                    // then CC in the subtle meta color.
                    append(describe(context, program, true, true).joinToString("  \u00b7  "))
                    listOfNotNull(
                        if (program.isHd) Badge(0xFF1565C0.toInt(), context.getString(R.string.badge_hd)) else null,
                        if (program.isNew) Badge(0xFFD32F2F.toInt(), context.getString(R.string.badge_new)) else null
                    ).forEach { badge ->
                        appendBadge(context, badge.text, badge.color, -1)
                    }
                    if (program.hasCaptions) appendBadge(context, "CC", 0, meta)
                    // The whole metadata line is drawn at 78% of the title size.
                    setSpan(RelativeSizeSpan(0.78f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                })
            (view as? ProgressBadgeView)?.setBadges(emptyList())
            return
        }
        // Collapsed or program-less cells show only the title, with HD and NEW passed as separate
        // badges when a program is present.
        view.setSingleLine(true)
        view.setHorizontallyScrolling(true)
        view.text = title
        (view as? ProgressBadgeView)?.setBadges(
            if (program == null) emptyList()
            else {
                val context = view.context
                val accent = (adapter.owner as HomeActivity).accentColor
                listOfNotNull(
                    if (program.isHd) Badge(0xFF1565C0.toInt(), context.getString(R.string.badge_hd)) else null,
                    if (program.isNew) Badge(0xFFD32F2F.toInt(), context.getString(R.string.badge_new)) else null
                )
            }
        )
    }

    /**
     * Emphasis uses the accent color and starts a marquee unless a MarqueeState tag shows one
     * already exists; otherwise secondary color and the marquee stops.
     */
    fun setTextEmphasis(bold: Boolean) {
        val color = if (bold) (adapter.owner as HomeActivity).accentColor else itemView.context.getColor(R.color.epg_text_secondary)
        titleView.setTextColor(color)
        subtitleView.setTextColor(color)

        if (bold) {
            val marquee = subtitleView.getTag(R.id.epg_marquee) as? MarqueeState
            if (marquee == null) {
                PlaybackManager.enableMarquee(subtitleView)
            }
        } else PlaybackManager.stopMarquee(subtitleView)
    }

    /**
     * Re-applies the background tints of all program cells in this row
     * for the current [selected] state.
     */
    fun updateTintColors() {
        val nowMs = System.currentTimeMillis()
        val activity = adapter.owner as HomeActivity
        // Cells not airing now get this selected tint, or no tint when the row is not selected.
        val selectedTint = if (selected) activity.resolveTint() else null
        for (i in 0 until rowView.childCount) {
            val child = rowView.getChildAt(i)
            val p = child.tag as? Program
            child.backgroundTintList = if (p != null && p.startMs <= nowMs && nowMs < p.endMs) {
                activity.getTintForState(selected)
            } else selectedTint
        }
    }

}
