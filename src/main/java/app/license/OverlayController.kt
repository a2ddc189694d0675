/*
 * Shows a full-screen logo overlay over the current activity during a license-driven refresh, then
 * removes it. refreshOverlay holds a mutex, branches on the ApiResult subtype to sync the device,
 * clear the config version and invalidate the EPG repository, and always resets the store's
 * refreshing flag. It then rechecks the license and, except for OnRailMode, removes the overlay.
 * View work is switched to Dispatchers.Main; the other steps run on the caller's dispatcher.
 */
package app.license

import android.content.Intent
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.zalleno.ZalleNoApp
import app.zalleno.R
import app.zalleno.ui.ipm.PairActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class OverlayController(private val app: ZalleNoApp) {
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Serializes refreshOverlay calls so that one call's show, sync and removal steps never
     * interleave with another's.
     */
    private val mutex = Mutex()
    /**
     * The overlay view currently attached, or null; it is only read and written on the main
     * thread.
     */
    private var overlayLayout: FrameLayout? = null

    suspend fun refreshOverlay(result: ApiResult) {
        mutex.withLock {
            // OnRailMode never shows an overlay, so an overlay left by an earlier call stays up
            // after this branch.
            val dismissAfter = result !is OnRailMode
            try {
                when (result) {
                    is ClassList -> {
                        withContext(Dispatchers.Main) {
                            showOverlay()
                        }
                        // A failed sync is swallowed, so the flag reset and the license check
                        // still run.
                        runCatching { app.getDeviceSync().syncIfNeeded() }
                    }
                    is DumpActionTimingKt -> {
                        withContext(Dispatchers.Main) {
                            showOverlay()
                        }
                        runCatching { app.getDeviceSync().sync() }
                        app.getConfig().clearVersion()
                        app.getEpgRepository().invalidate()
                    }
                    is OnRailMode -> {
                        app.getEpgRepository().invalidate()
                        // Wipes every stored setup preference; apply writes asynchronously.
                        app.getSetupRepository().prefs.edit().clear().apply()
                        app.getConfig().clearVersion()
                        app.loadingFlow.value = false
                    }
                }
            } finally {
                // The flag is released even when one of the steps above fails
                app.getStore().isRefreshing = false
            }
            // Runs after the flag is released; any failure is ignored, and the overlay is still
            // removed.
            runCatching { app.getStore().checkLicense(false) }
            if (result is DumpActionTimingKt) {
                // Keeps the overlay up while the config reloads, bounded by the 10000L argument.
                app.getConfig().awaitReady(10000L)
            }
            if (dismissAfter) {
                withContext(Dispatchers.Main) {
                    overlayLayout?.let {
                        (it.parent as? ViewGroup)?.removeView(it)
                    }
                    // Cleared so that a later showOverlay has nothing stale to remove.
                    overlayLayout = null
                }
            }
            // The sync gives an unpaired TV nothing: entering hotel mode, it is paired first.
            if (result is DumpActionTimingKt && !app.getDeviceSync().isPaired()) {
                withContext(Dispatchers.Main) { app.startActivity(Intent(app, PairActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            }
        }
    }

    fun showOverlay() {
        // With no current or resumed activity nothing is shown, and overlayLayout keeps its old
        // value.
        val activity = app.getCurrentActivity() ?: return
        if (!app.hasResumedActivity()) return

        val window = activity.window ?: return
        val decorView = window.decorView as? ViewGroup ?: return

        // Remove existing overlay if present
        overlayLayout?.let {
            (it.parent as? ViewGroup)?.removeView(it)
        }

        val density = activity.resources.displayMetrics.density

        // Root overlay layout
        val rootLayout = FrameLayout(activity).apply {
            setBackgroundColor(activity.getColor(R.color.bg_dark))

            isFocusable = true
            isFocusableInTouchMode = true
            isClickable = true
            // Starts invisible and fades to full opacity over 200 ms.
            alpha = 0f

            // A large elevation draws the overlay above the decor view's other children.
            translationZ = 4000f * density

            // Consumes DPAD_CENTER and ENTER only on key-up, so their key-down events still reach
            // other handlers.
            setOnKeyListener { _, keyCode, event ->
                event.action == KeyEvent.ACTION_UP &&
                        (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                                keyCode == KeyEvent.KEYCODE_ENTER)
            }
        }

        // Logo
        val logoWidth = (420 * density).toInt()
        // Sizes are in dp converted to pixels; at density 2.0 the logo box is 840 by 360 px.
        val logoHeight = (180 * density).toInt()

        val logo = ImageView(activity).apply {
            setImageResource(R.drawable.huzun_logo)
            scaleType = ImageView.ScaleType.FIT_CENTER
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        rootLayout.addView(
            logo,
            FrameLayout.LayoutParams(
                logoWidth,
                logoHeight,
                Gravity.CENTER
            )
        )

        decorView.addView(
            rootLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        // Focus moves to the overlay so the key listener receives remote input.
        rootLayout.requestFocus()

        rootLayout.animate()
            .alpha(1f)
            .setDuration(200)
            .start()

        overlayLayout = rootLayout
    }

    private companion object
}
