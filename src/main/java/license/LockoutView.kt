/*
 * Runs a device-code sign-in screen: it asks the license manager for a code, shows it as text and
 * a QR bitmap, then polls until approval, expiry or a blocking error. startPolling starts one loop
 * on the lifecycle scope. The current code is kept in lockout so that a restarted loop can reuse
 * it while time remains on it. Once approval or a blocking error has been handled, finished stops
 * any new loop, and showError cancels the running loop and shows a warning icon.
 */
package license

import android.content.res.ColorStateList
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import adapter.ChangelogRepository
import app.license.AnalyticsSpan
import app.license.ChannelSelector
import app.license.GuideState
import app.license.HeaderRow
import app.license.IpmRepository
import app.license.ItemGroup
import app.license.ListRow
import app.license.Pending
import app.license.RecordContinuation
import app.maintenance.LicenseMessageHandler
import app.zalleno.R
import app.zalleno.ipm.NavigationAction
import startup.AppInstanceHolder
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class LockoutView(
    private val scope: LifecycleCoroutineScope,
    private val icon: ImageView,
    private val progress: View,
    private val codeView: TextView,
    private val messageView: TextView,
    private val inputHandler: LicenseMessageHandler,
    private val toggleHandler: NavigationAction
) {
    private var job: Job? = null
    /**
     * Holds the last code issued, kept across loop restarts; clearing it makes the next pass
     * request a new one.
     */
    private var lockout: ChannelSelector? = null

    /** The running poll loop; the screen cancels and drops it when it stops. */
    var pollJob: Job?
        get() = job
        set(value) {
            job = value
        }
    /**
     * Set on approval or a blocking error; after that startPolling does nothing.
     */
    private var finished = false

    fun startPolling() {
        if (finished) return
        val prev = job
        // Only one loop runs at a time; a job that is still active is left running.
        if (prev != null && prev.isActive) return
        job = scope.launch {
            runLockoutLoop(this)
        }
    }

    // Requests a sign-in code and polls its state until approval, expiry or a blocking error.
    private suspend fun runLockoutLoop(scope: CoroutineScope) {
        var interval = lockout?.pollInterval ?: 3000L
        lockout?.let { cached ->
            if (cached.expiresAt - SystemClock.elapsedRealtime() > 20000L) {
                showLockout(cached)
            } else {
                lockout = null
            }
        } ?: run { lockout = null }

        while (scope.isActive) {
            var current: ChannelSelector? = lockout
            if (current == null) {
                current = loadLockout()
                if (current == null) {
                    // The request produced no code; try again after 10 seconds unless loadLockout
                    // has cancelled the job.
                    delay(10_000L)
                    continue
                }
                lockout = current
                interval = current.pollInterval
                showLockout(current)
            }
            delay(interval)
            // Checked after the wait so an expired code is never polled. Clearing it makes the
            // next pass fetch a new one.
            if (current != null && current.expiresAt - SystemClock.elapsedRealtime() <= 0L) {
                lockout = null
                continue
            }
            val lockout = current ?: continue
            when (val poll = AppInstanceHolder.getInstance().licenseManager.pollTvLogin(lockout)) {
                is Pending -> interval = poll.interval
                is ItemGroup -> {
                    finished = true
                    this.lockout = null
                    // Approval sets finished before handing poll.approved to toggleHandler, then
                    // ends the loop.
                    toggleHandler.invoke(poll.approved)
                    return
                }
                // A server error is reported and the code is dropped, but polling continues with a
                // new code.
                HeaderRow -> {
                    this.lockout = null
                    inputHandler(icon.context.getString(R.string.license_signin_error_server), null)
                }
                ListRow -> this.lockout = null
                AnalyticsSpan -> {}
                is IpmRepository -> {
                    this.lockout = null
                    inputHandler(poll.message, poll.code)
                    // Codes in lockoutBlockingErrors end the loop and blank the display. Any other
                    // code only leads to a new sign-in code on the next pass.
                    if (poll.code in lockoutBlockingErrors) {
                        finished = true
                        setIconResource(null)
                        codeView.text = ""
                        progress.isGone = true
                        return
                    }
                }
            }
        }
    }

    /**
     * Returns a new code, or null on failure. A failure without a code shows its message only when
     * no code is cached. A failure with a code goes to inputHandler, sets finished and cancels the
     * job.
     */
    private suspend fun loadLockout(): ChannelSelector? {
        progress.isVisible = true
        val channelProgress = AppInstanceHolder.getInstance().licenseManager.startTvLogin()
        when (channelProgress) {
            is GuideState -> return channelProgress.lockout
            is RecordContinuation -> {
                progress.isGone = true
                val message = channelProgress.message
                val code = channelProgress.code
                if (code == null && lockout == null) {
                    setIconResource(null)
                    codeView.text = ""
                    messageView.text = message
                }
                code?.let {
                    inputHandler(message, it)
                    finished = true
                    setIconResource(null)
                    codeView.text = ""
                    progress.isGone = true
                    job?.cancel()
                }
                return null
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun showLockout(info: ChannelSelector) {
        progress.isGone = true
        var displayCode = info.code
        // Eight-character codes are split in the middle, so ABCD1234 becomes ABCD-1234. Codes of
        // other lengths are shown unchanged.
        if (displayCode.length == 8) {
            displayCode = displayCode.substring(0, 4) + "-" + displayCode.substring(4)
        }
        codeView.text = displayCode
        messageView.text = messageView.context.getString(R.string.license_signin_qr_hint, displayCode)
        // QR side in pixels is the laid-out width, or 156 dp before layout, minus the horizontal
        // padding. At density 2 with 8 px padding on each side, that gives 312 - 16 = 296.
        val size = (icon.width.takeIf { it > 0 }
            ?: (156 * icon.resources.displayMetrics.density).toInt()
                ).minus(icon.paddingLeft).minus(icon.paddingRight)
        (icon.parent as View).setBackgroundResource(R.drawable.bg_signin_icon_qr)
        // Undoes the tint and scaling that setIconResource applies, so the QR bitmap is drawn
        // untinted at normal size.
        icon.imageTintList = null
        icon.scaleX = 1f
        icon.scaleY = 1f
        icon.setImageBitmap(ChangelogRepository.qrBitmap(size, info.qrUrl))
    }

    private fun setIconResource(resId: Int?) {
        (icon.parent as View).setBackgroundResource(R.drawable.bg_signin_icon)
        icon.imageTintList = ColorStateList.valueOf(icon.context.getColor(R.color.fg))
        if (resId != null) {
            icon.setImageResource(resId)
        } else {
            icon.setImageDrawable(null)
        }
        // Resource icons are drawn at double size; an empty icon goes back to normal size.
        icon.scaleX = if (resId != null) 2f else 1f
        icon.scaleY = icon.scaleX
    }

    fun showError(text: String) {
        // Stops polling but leaves finished unchanged, so startPolling can start a new loop later.
        job?.cancel()
        job = null
        setIconResource(R.drawable.ic_warning)
        progress.isGone = true
        codeView.text = ""
        messageView.text = text
    }

    companion object {
        private val lockoutBlockingErrors = setOf("UPDATE_REQUIRED", "APP_TAMPERED", "TOO_MANY_ATTEMPTS")
    }
}
