/*
 * Builds a floating popup menu for a channel in one of three layouts chosen by buildMenu: a
 * programme view when program is set, a play-only menu when the channel is before its cutoff, and
 * a live-TV menu otherwise. Construction inflates the views, sizes the window and installs the key
 * handler. When recording is allowed, show() first loads a LoadResult into schedule, and buildMenu
 * reads it to pick the recording entries. Each build replaces items and calls applyMenu, which
 * refreshes the adapter, places the popup and focuses a row. Recording actions run on the
 * activity's lifecycle scope through runAction or runTask.
 */
package adapter

import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.text.format.DateFormat
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zalleno.ZalleNoApp
import app.zalleno.R
import app.zalleno.epgui.ProgramRef
import ipm.CutoffPolicy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import app.license.FeatureFlags
import app.zalleno.recording.RecordingManager
import app.zalleno.recording.ConflictResult
import series.ChannelEntity
import series.Program

/**
 * Popup menu of actions for a channel, or for one of its programmes when
 * [program] is set.
 *
 * @param anchorView The view the popup is positioned against.
 */
class ProgramMenuDialog(
    @JvmField
    internal val activity: Activity,
    internal val channel: ChannelEntity,
    channelNumber: Int?,
    private val onPlay: (() -> Unit)? = null,
    internal val onSelect: ((Boolean) -> Unit)? = null,
    @JvmField
    internal val onBack: (() -> Unit)? = null,
    private val program: Program? = null,
    private val allowEdit: Boolean = true,
    onDetails: ProgramRef? = null,
    private val anchorView: View? = activity.currentFocus,
) {

    /**
     * When null, the live-TV menu has no Details entry; the programme view never offers one.
     */
    private val detailsAction: (() -> Unit)? = onDetails

    /**
     * Follows the device's 12/24-hour setting and formats both the programme time range and the
     * weekly pair time.
     */
    internal val timeFormat = DateFormat.getTimeFormat(activity)

    // Channel number + name
    private val title = listOfNotNull(channelNumber?.toString(), channel.name)
        .joinToString("  ")

    // Coroutine scope for suspending actions
    @JvmField
    internal val scope: LifecycleCoroutineScope = (activity as LifecycleOwner).lifecycleScope

    /**
     * Every layout reuses this one dialog; a rebuild swaps the list contents in place rather than
     * opening a new window.
     */
    @JvmField
    internal val dialog = Dialog(activity, R.style.FloatingMenuTheme)

    /**
     * Computed once at construction from anchorView, which defaults to whatever had focus when the
     * dialog was created.
     * Null when there is no anchor on screen (or it is too tall): the popup is then centred.
     */
    private val popupBounds: Rect? = PopupUtils.getAnchorRect(activity, anchorView)

    // Adapter for the menu actions.
    private val adapter = ContentAdapter(1, this)

    /**
     * Each buildMenu branch replaces the whole list just before applyMenu calls
     * notifyDataSetChanged, so the adapter never sees a partly built list.
     */
    @JvmField
    var items: List<MenuAction> = emptyList()

    /**
     * Starts from the channel's stored flag and is flipped locally by the favourite entry. The new
     * value goes out through onSelect, and the menu is rebuilt so its label and icon follow the
     * change.
     */
    @JvmField
    var favorite = channel.isFavorite

    /**
     * Inflated with no parent, so the layout's root parameters take effect only once
     * setContentView attaches it in init.
     */
    private val contentView = LayoutInflater.from(activity)
        .inflate(R.layout.dialog_program_menu, null)

    /**
     * Each requireViewById throws during construction if the layout lacks the id, so a layout
     * change fails here rather than later in buildMenu.
     */
    private val actionsView   = contentView.requireViewById<View>(R.id.actions_row)
    private val dividerView   = contentView.requireViewById<View>(R.id.divider)
    private val titleView     = contentView.requireViewById<TextView>(R.id.menu_title)
    private val subtitleView  = contentView.requireViewById<TextView>(R.id.menu_subtitle)
    @JvmField
    internal val actionList    = contentView.requireViewById<RecyclerView>(R.id.action_list)

    // Recording actions are offered only when the feature flag is on and
    // the channel is not before its cutoff.
    private val recordingAllowed: Boolean

    // ── Schedule check state ─────────────────────────────────────────────────

    var schedule: LoadResult? = null
    /** True while the schedule is being loaded for [loadAndShow]. */
    @JvmField
    var loading = false

    /**
     * Runs after the property initialisers above, so contentView and its child views already
     * exist. recordingAllowed is assigned here, before show() or buildMenu can read it.
     */
    init {
        // Converts the dp width below to pixels; for example, 388 dp at density 2.0 gives 776 px.
        val density = activity.resources.displayMetrics.density

        if (program != null) {
            // Falls back to the channel title. For example, number 7 and name News give "7  News"
            // with two spaces, and a null number leaves just the name.
            titleView.text = program.title ?: title
        } else {
            titleView.text = title
        }

        // RecyclerView
        actionList.layoutManager = LinearLayoutManager(activity)
        actionList.adapter = adapter
        // With no item animator, the full notifyDataSetChanged in applyMenu swaps rows without
        // animations.
        actionList.itemAnimator = null

        dialog.setContentView(contentView)
        dialog.window?.apply {
            // This is the same 388 dp width that applyMenu passes to positionPopup; the height
            // wraps the list.
            setLayout((388 * density).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            // Top-start gravity makes the window's x and y offsets count from the top-left corner.
            setGravity(Gravity.TOP or Gravity.START)
            // Allows the window to extend past the screen edges, so a position next to the anchor
            // is not clamped.
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }

        // Menu and back close the popup, back in the programme list (loading) goes back to the
        // menu; other keys go on to the list.
        dialog.setOnKeyListener { _, keyCode, event ->
            when (keyCode) {
                // Other keys return false, so D-pad and select presses reach the focused list row.
                KeyEvent.KEYCODE_MENU,
                KeyEvent.KEYCODE_BACK,
                -> {
                    // Both down and up events return true, so these keys never reach the activity,
                    // and only ACTION_UP acts, so one press fires once. Back while loading calls
                    // buildMenu(0), which clears loading and restores the menu; Menu closes the
                    // popup even while loading.
                    if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && loading) {
                        buildMenu(0)
                    } else if (event.action == KeyEvent.ACTION_UP) {
                        dialog.dismiss()
                        // The dialog is dismissed before onBack runs, so the callback sees the
                        // popup already closed.
                        onBack?.invoke()
                    }
                    true
                }
                else -> false
            }
        }

        // With the flag off, the result is false without consulting the cutoff; with it on, a
        // channel before its cutoff still gets false.
        recordingAllowed = if (FeatureFlags.isEnabled())
            !CutoffPolicy.isBeforeCutoff(channel) else false
    }

    // ── Schedule data loading ────────────────────────────────────────────────

    internal suspend fun loadSchedule(): LoadResult {
        // A single timestamp serves both the EPG query and the start check below, so the two agree
        // on what "now" means.
        val now = System.currentTimeMillis()

        // Currently playing programme from the EPG, if the channel has an EPG id.
        val currentProgram = channel.epgChannelId
            ?.takeIf { !it.isBlank() }
            ?.let { epgId ->
                val db = ZalleNoApp.instance.database
                // A blank or missing EPG id skips the query. Otherwise only a programme that has
                // already started counts, so a gap in the schedule gives null.
                db.epgDao()
                    .nowAndNext(channel.playlistId, epgId, now)
                    .firstOrNull { it.start <= now }
            }

        // Scans every recording for one on this channel whose status is exactly "recording". The
        // first match's id becomes the Stop entry in the live-TV menu; no match gives null.
        val activeRecordingId = ZalleNoApp.instance.database
            .recordingDao()
            .all()
            .firstOrNull { it.status == "recording" && it.channelId == channel.id }
            ?.id
        // Rules and conflict are looked up only for a programme menu. Without program they stay
        // null and false, and the live-TV menu reads neither.
        val weekly = program?.let { repository.findRule(channel, it.title, "weekly") }
        val series = program?.let { repository.findRule(channel, it.title, "series") }
        val conflict = program?.let { repository.hasConflict(channel) } ?: false
        return LoadResult(weekly, series, conflict, currentProgram, activeRecordingId)
    }

    /**
     * A getter with no backing field, so every access reads the app's current scheduleRepository.
     */
    @get:JvmName("repositoryValue")
    private val repository: RecordingManager
        get() = ZalleNoApp.instance.scheduleRepository

    /**
     * Renamed on the JVM because runTask takes the name runAction there.
     */
    @JvmName("runBooleanAction")
    fun runAction(
        label: String,
        action: suspend () -> Boolean,
    ) {
        // Runs on the lifecycle scope, so the action is cancelled with the activity. A false
        // result and a thrown exception both give the failure toast; for example, label News gives
        // "Failed to create News". The dialog is dismissed after either outcome.
        scope.launch {
            try {
                val ok = action()
                if (ok) {
                    ToastHelper.show(activity, "$label created")
                } else {
                    ToastHelper.show(activity, "Failed to create $label")
                }
            } catch (e: Exception) {
                ToastHelper.show(activity, "Failed to create $label")
            }
            dialog.dismiss()
        }
    }

    // ── Position & show ──────────────────────────────────────────────────────

    /** Refreshes the list, positions the popup and scrolls to [scrollTo]. */
    fun applyMenu(scrollTo: Int) {
        adapter.notifyDataSetChanged()
        val width = PopupUtils.dpToPx(activity, 388)
        // The bounds were captured at construction, so a later rebuild does not re-anchor to
        // whichever row now has focus.
        PopupUtils.positionPopup(activity, dialog, contentView, actionList, dividerView,
            popupBounds, width)
        // Scrolling brings the row into layout. post defers the focus request until that layout
        // pass has created the view holder; a position with no holder leaves focus unchanged.
        actionList.scrollToPosition(scrollTo)
        actionList.post {
            actionList.findViewHolderForAdapterPosition(scrollTo)?.itemView?.requestFocus()
        }
    }

    fun show() {
        // With recording allowed, the dialog appears only after loadSchedule returns, so the first
        // build already has schedule. Otherwise schedule stays null and the menu shows at once.
        if (recordingAllowed) {
            scope.launch {
                schedule = loadSchedule()
                buildMenu(0)
                dialog.show()
            }
        } else {
            buildMenu(0)
            dialog.show()
        }
    }

    // ── Menu building ─────────────────────────────────────────────────────

    fun buildMenu(scrollTo: Int) {
        // Every build ends the loading state, which is how Back in the key listener leaves the
        // programme list.
        loading = false

        val closeIcon   = R.drawable.ic_close
        val scheduleIcon = R.drawable.ic_schedule
        val deleteIcon  = R.drawable.ic_delete
        val favoriteIcon = R.drawable.ic_star_bg
        // Held in a local so each null check below also covers the play() call inside its lambda.
        val play = onPlay

        // ── EPG programme detail view ───────────────────────────────
        if (program != null) {
            // The programme view allows two lines each for the programme title and for the channel
            // title plus date range.
            titleView.maxLines  = 2
            subtitleView.maxLines = 2

            // The skeleton gives the locale's own order for weekday, day and short month. The
            // start and end times follow in the device time format, for example ", 20:00 — 21:30".
            val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEdMMM")
            val endMs = program.stop
            val dateRange = SimpleDateFormat(pattern, Locale.getDefault())
                .format(Date(program.start)) +
                ", ${timeFormat.format(Date(program.start))} \u2014 ${timeFormat.format(Date(endMs))}"
            subtitleView.text = "$title\n$dateRange"

            // Read synchronously, unlike the rules, which come from the loaded schedule.
            val isSched = ZalleNoApp.instance.channelRepository.isScheduled(
                channel.id, program.start)

            items = buildList {
                // Schedule / cancel one-time recording
                val schedLabel = if (isSched) R.string.epg_cancel_schedule else R.string.epg_schedule
                // Offered even when recording is not allowed, and shown selected while a one-time
                // recording exists. Its toast uses the channel title.
                add(MenuAction(activity.getString(schedLabel),
                    icon = R.drawable.ic_add_schedule, selected = isSched,
                    onClick = { runAction(title) { repository.toggleOnce(channel, program) } }))

                // Recording-related actions
                if (recordingAllowed) {
                    // A schedule that was never loaded adds no recording rows instead of failing.
                    val sch = schedule
                    addAll(if (sch == null) emptyList() else buildList {
                        // Schedule this time pair every week
                        val weeklyPairExists = repository.isPairEnabled(
                            channel.id, program.start)
                        // EEEE gives the full weekday name, which fills the weekly labels together
                        // with pairTime.
                        val dayFmt = SimpleDateFormat("EEEE", Locale.getDefault())
                        val dayOfWeek = dayFmt.format(Date(program.start))
                        val pairTime = timeFormat.format(Date(program.start))
                        val pairLabel = if (weeklyPairExists)
                            R.string.epg_cancel_weekly else R.string.epg_schedule_pair_every_week
                        add(MenuAction(
                            activity.getString(pairLabel),
                            icon = scheduleIcon, selected = weeklyPairExists,
                            onClick = {
                                runAction(pairTime) {
                                    // Passes the opposite of the state read when the menu was
                                    // built. runAction then closes the dialog, so the label is not
                                    // reused.
                                    repository.setPairEnabled(channel, program, !weeklyPairExists)
                                }
                            }))

                        // Weekly recording rule for this channel + title
                        val weeklyRule = sch.weeklyRule
                        // Both labels take the weekday and the start time; for example, a Monday
                        // 20:00 programme fills them with Monday and 20:00.
                        val recurLabel = if (weeklyRule != null) {
                            activity.getString(R.string.epg_stop_recording_weekly, dayOfWeek, pairTime)
                        } else {
                            activity.getString(R.string.epg_record_weekly, dayOfWeek, pairTime)
                        }
                        add(MenuAction(recurLabel, icon = scheduleIcon, selected = weeklyRule != null,
                            onClick = {
                                runAction(title) {
                                    // Stop deletes the rule that loadSchedule found; otherwise a
                                    // new weekly rule is added for this channel and programme.
                                    if (weeklyRule != null) repository.deleteRule(weeklyRule)
                                    else repository.addWeeklyRule(channel, program)
                                }
                            }))

                        // "All episodes" series rule
                        val seriesRule = sch.seriesRule
                        // When a series rule exists, only its Stop entry appears; the opt-in and
                        // conflict entries appear only when there is none.
                        if (seriesRule != null) {
                            add(MenuAction(
                                activity.getString(R.string.epg_stop_series),
                                icon = scheduleIcon, selected = true,
                                onClick = { runAction(title) { repository.deleteRule(seriesRule) } }))
                        } else {
                            add(MenuAction(
                                activity.getString(R.string.epg_opt_in),
                                icon = scheduleIcon,
                                onClick = { runAction(title) { repository.addSeriesRule(channel, program) } }))

                            // The conflict flag comes from hasConflict(channel) at load time, not
                            // at the moment of the click.
                            if (sch.conflict) {
                                add(MenuAction(
                                    activity.getString(R.string.epg_conflict),
                                    icon = scheduleIcon,
                                    onClick = { runAction(title) { repository.resolveConflict(channel, program) } }))
                            }
                        }
                    })
                }

                // Dismisses before calling play, so the popup is gone when playback starts.
                if (play != null)
                    add(MenuAction(
                        activity.getString(R.string.epg_watch_live), icon = deleteIcon,
                        onClick = { dialog.dismiss(); play() }))

                // The toggle rebuilds with buildMenu(0), which keeps the dialog open and moves
                // focus to the first row.
                if (allowEdit) {
                    add(MenuAction(
                        activity.getString(if (favorite) R.string.show_unfavorite_tile else R.string.show_favorite_tile),
                        icon = if (!favorite) R.drawable.ic_star_outline else favoriteIcon,
                        onClick = { favorite = !favorite; onSelect?.invoke(favorite); buildMenu(0) }))
                }

                add(MenuAction(
                    activity.getString(R.string.show_close_tile), icon = closeIcon,
                    onClick = { dialog.dismiss() }))
            }
            // The return keeps the cutoff and live-TV branches from overwriting the programme
            // items.
            applyMenu(scrollTo)
            return
        }

        // ── Empty guide ─────────────────────────────────────────────
        subtitleView.text = activity.getString(R.string.dialog_guide_empty)
        // The subtitle set above also stays for the live-TV menu, which does not change it. Before
        // the cutoff, only Watch is offered, or nothing when onPlay is null, which leaves an empty
        // list.
        if (CutoffPolicy.isBeforeCutoff(channel)) {
            var playAction: MenuAction? = null
            if (play != null)
                playAction = MenuAction(
                    activity.getString(R.string.dialog_watch_channel), icon = deleteIcon,
                    onClick = { dialog.dismiss(); play() })
            items = listOfNotNull(playAction)
            applyMenu(scrollTo)
            return
        }

        // ── Live TV mode ─────────────────────────────────────────────

        items = buildList {
            // Watch the channel
            if (play != null)
                add(MenuAction(
                    activity.getString(R.string.dialog_watch_channel), icon = deleteIcon,
                    onClick = { dialog.dismiss(); play() }))

            // Stop the running recording, or schedule the current programme
            if (recordingAllowed) {
                // A recording running on this channel gives Stop. Otherwise the menu offers Record
                // current, subtitled with the title of the programme airing now, or with no
                // subtitle when nothing is airing.
                val sch = schedule
                if (sch != null) {
                    val recId = sch.activeRecordingId
                    if (recId != null) {
                        add(MenuAction(
                            activity.getString(R.string.dialog_stop_rec),
                            icon = R.drawable.ic_squircle_filled, selected = true,
                            onClick = { runAction(title) { repository.stopRecording(recId) } }))
                    } else {
                        val scheduleLabel = activity.getString(R.string.epg_record_current)
                        val programTitle = sch.currentProgram?.title
                        // With no current programme, the click does nothing and the dialog stays
                        // open, because runAction is never called.
                        add(MenuAction(
                            scheduleLabel, programTitle, scheduleIcon,
                            onClick = {
                                sch.currentProgram?.let { current ->
                                    runAction(title) { repository.toggleOnce(channel, current) }
                                }
                            }))
                    }
                }
            }

            // The channel's programmes still to come (ProgramListCoroutine); a click on one sets its
            // reminder.
            add(MenuAction(
                activity.getString(R.string.epg_set_reminder), icon = R.drawable.ic_bell,
                onClick = { loading = true; scope.launch { ProgramListCoroutine(this@ProgramMenuDialog, 0).run() } }))

            // Favorite toggle
            val favLabel = activity.getString(
                if (favorite) R.string.show_unfavorite_tile else R.string.show_favorite_tile)
            val favIcon = if (!favorite) R.drawable.ic_star_outline else favoriteIcon
            add(MenuAction(
                favLabel, icon = favIcon,
                onClick = { favorite = !favorite; onSelect?.invoke(favorite); buildMenu(0) }))

            // Close Menu
            add(MenuAction(
                activity.getString(R.string.show_close_tile), icon = closeIcon,
                onClick = { dialog.dismiss() }))

            // Details for the channel
            val detailsCb = detailsAction
            // Details comes after Close, so it is the last row when present.
            if (detailsCb != null) {
                add(MenuAction(activity.getString(R.string.action_details), icon = R.drawable.ic_info,
                    onClick = { dialog.dismiss(); detailsCb() }))
            }
        }
        applyMenu(scrollTo)
    }

    // ── Reload ───────────────────────────────────────────────────────────────

    /** Marks the menu as loading, reloads the schedule and rebuilds the menu. */
    fun loadAndShow(scrollTo: Int) {
        // loading is set before the launch, so Back pressed during the load returns to the menu.
        // The subtitle is shown until buildMenu sets its own.
        loading = true
        subtitleView.text = activity.getString(R.string.show_close_tile)
        // The rebuild waits for the fresh schedule, then rebuilds and scrolls to scrollTo.
        scope.launch {
            schedule = loadSchedule()
            buildMenu(scrollTo)
        }
    }

    /** Rebuilds the list after the programme list replaced [items] (ProgramListCoroutine). */
    fun positionAndScroll(scrollTo: Int) = applyMenu(scrollTo)

    /** The recordings service the menu's actions go to. */
    fun recordingManager(): RecordingManager = repository

    /**
     * Runs a recording task started from Java (ErrorCallback, SettingsActionCallback,
     * UiActionLambda): the dialog closes, then [resultToast] reports the task's result, or
     * [message] when the task gives none.
     */
    @JvmName("runAction")
    @JvmSuppressWildcards
    fun runTask(message: String?, block: suspend () -> Pair<ConflictResult, String>?) {
        // Returns at once; resultToast receives both the fallback message and the block inside the
        // lifecycle scope.
        scope.launch { resultToast(message, block) }
    }

    /**
     * Reads the same app-wide scheduleRepository as the instance getter, so both return the same
     * object at any given time.
     */
    companion object {
        /** The recordings service, for callers that hold no menu's getter (UiActionLambda case 2). */
        @JvmStatic
        fun getRepository(): RecordingManager = ZalleNoApp.instance.scheduleRepository
    }
}
