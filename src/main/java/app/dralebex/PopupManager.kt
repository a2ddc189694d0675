/*
 * Popup display follows the activity lifecycle. A resume records the activity, unpauses the timer,
 * shows the current popup again, applies the pending popups and restarts a one-second tick. A
 * pause clears the activity, stops the tick, detaches the popup and pauses the timer. handleEvents
 * is the single place where scheduler events become attached views, analytics records and saved
 * ids. The handler, the lifecycle callbacks and the configuration collector all run on the main
 * thread, so the mutable fields are not guarded.
 */
package app.dralebex

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import L.ActionHandler
import app.zalleno.ZalleNoApp
import app.zalleno.ipm.ClosePopupEvent
import app.zalleno.ipm.Frame
import app.zalleno.ipm.ItemKind
import app.zalleno.ipm.Popup
import app.zalleno.ipm.PopupScheduler
import app.zalleno.ipm.PopupSize
import app.zalleno.ipm.ShowPopupEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import popups.PopupSession

/**
 * Shows the hotel configuration's popups over whatever screen is in front. [PopupScheduler] picks
 * the popup due; this puts it on the resumed activity (the [host]), moves it along with the
 * screens, advances the schedule every second and queues a "popup" analytics event when a popup
 * leaves. The keys are handled by adapter.BaseActivity.dispatchKeyEvent, which hands its
 * dismissals back through [report]. Shown popups are remembered in the hotel preferences under
 * "popups_shown".
 */
class PopupManager(@JvmField val app: ZalleNoApp) : Application.ActivityLifecycleCallbacks {
    /** The resumed activity, or null while none is. */
    @JvmField
    var activity: Activity? = null

    /** The activity the popup on screen belongs to. */
    @JvmField
    var host: Activity? = null

    /**
     * The attached session; only show and removeSession write it, and each writes host and clears
     * pressedKeys at the same time.
     */
    @JvmField
    var session: PopupSession? = null

    /** The popups of the current configuration (empty while not paired). */
    @JvmField
    var pendingPopups: List<*> = emptyList<Popup>()

    /** Keys whose key-down a popup took, so their key-up is taken too. */
    @JvmField
    val pressedKeys = HashSet<Int>()

    /**
     * Built on first use from the saved ids, so popups already shown stay recorded across
     * restarts; with nothing saved, the scheduler starts from an empty set.
     */
    private val stateLazy = lazy {
        PopupScheduler(app.getDeviceSync().prefs.getStringSet(SHOWN_KEY, null)?.toMutableSet() ?: emptySet<String>())
    }
    val state: PopupScheduler
        get() = stateLazy.value

    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            // With no resumed activity, the tick returns without reposting itself, and the chain
            // stops until onActivityResumed posts it again.
            if (activity == null) return
            handleEvents(state.nextEvents())
            // The tick is reposted after each run, so the period is 1000 ms plus the time
            // handleEvents takes.
            handler.postDelayed(this, TICK_MILLIS)
        }
    }

    init {
        // Registering in the constructor means only activities resumed after construction are
        // tracked.
        app.registerActivityLifecycleCallbacks(this)
        // Each configuration reaches ActionHandler kind 5 on the main thread: its popups while
        // paired become pendingPopups, and the scheduler takes them while a screen is resumed.
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            app.getDeviceSync().configFlow.collect(ActionHandler(5, this@PopupManager))
        }
    }

    /** Applies the scheduler's events: shows and removes popups and records the closed ones. */
    fun handleEvents(events: List<*>) {
        for (event in events) {
            when (event) {
                is ClosePopupEvent -> {
                    // Only the popup on screen is detached; a close event for any other popup only
                    // records analytics.
                    if (session?.popup == event.popup) removeSession()
                    // opened takes precedence over byGuest: a popup both opened and closed by the
                    // guest is recorded as popup_open.
                    val type = when {
                        event.opened -> "popup_open"
                        event.byGuest -> "popup_dismiss"
                        else -> "popup_view"
                    }
                    // Visible time is truncated to whole seconds, e.g. 2999 ms is recorded as 2.
                    app.getDeviceSync().analyticsQueue.record(type, ItemKind.POPUP.label, event.popup.id, (event.visibleMs / 1000L).toInt())
                }
                is ShowPopupEvent -> {
                    // The timer is started before show, so the remaining time computed there comes
                    // from the running usage time.
                    state.timer.start()
                    show(event.popup)
                    // The whole shown-id set is copied into a new HashSet and saved on every show,
                    // so a newly shown id persists at once.
                    app.getDeviceSync().prefs.edit().putStringSet(SHOWN_KEY, HashSet<String>(state.shownIds as Set<String>)).apply()
                }
            }
        }
    }

    /** Handles the events of a dismissal by the guest (see adapter.BaseActivity). */
    fun report(events: List<*>) {
        handleEvents(events)
    }

    private fun show(popup: Popup) {
        // With no resumed activity nothing is attached; the next onActivityResumed shows
        // state.currentPopup.
        val target = activity ?: return
        // Detaching first keeps at most one session attached.
        removeSession()
        val density = target.resources.displayMetrics.density
        // The width is in dp, scaled by density: LARGE at density 2.0 gives 1280 px; MEDIUM and
        // FULLSCREEN use 480 dp, and FULLSCREEN also sets the frame's last flag.
        val widthDp = when (popup.size) {
            PopupSize.SMALL -> 360
            PopupSize.LARGE -> 640
            else -> 480
        }
        val frame = Frame((widthDp * density).toInt(), popup.position.horizontal, popup.position.vertical, popup.size == PopupSize.FULLSCREEN)
        // Time already used is subtracted, e.g. displaySeconds 10 with 4000 ms used gives 6000 ms;
        // without displaySeconds the remaining time is null.
        val remaining = popup.displaySeconds?.let { it * 1000L - state.timer.usageTime() }
        session = PopupSession(popup).also { it.attach(target, frame, remaining) }
        host = target
        // Key entries from a previous popup are dropped, so only keys this popup takes swallow
        // their key-up.
        pressedKeys.clear()
    }

    private fun removeSession() {
        session?.detach()
        session = null
        host = null
        pressedKeys.clear()
    }

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
        state.timer.setPaused(HIDDEN, false)
        // The current popup is reattached to the new screen before the pending list is applied, so
        // the events from setPopups can replace it.
        state.currentPopup?.let { show(it) }
        handleEvents(state.setPopups(pendingPopups))
        // Removing before posting keeps exactly one tick pending even when resumes happen without
        // pauses between them.
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, TICK_MILLIS)
    }

    override fun onActivityPaused(activity: Activity) {
        // A pause from an activity that is no longer tracked is ignored, so a late pause cannot
        // clear a newer activity's state.
        if (this.activity !== activity) return
        this.activity = null
        handler.removeCallbacks(tick)
        removeSession()
        // The time a popup is off screen doesn't count towards its display time.
        state.timer.setPaused(HIDDEN, true)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private const val SHOWN_KEY = "popups_shown"
        private const val HIDDEN = "hidden"
        private const val TICK_MILLIS = 1000L
    }
}
