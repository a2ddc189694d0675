/*
 * Funnels every toast through one show method, which picks the duration from the text length and
 * moves to the main thread when called from another one; the showMessage, showText, showToast and
 * showResource variants only forward to it. Text given by resource id is resolved on the caller's
 * thread and always spoken. An announcement is sent only when the accessibility manager exists and
 * is enabled.
 */
package adapter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Toast

/**
 * The app's toasts. They are shown from the main thread whatever thread asks; with withSpeak the
 * text is also announced to an enabled accessibility service (a TV screen reader).
 */
object ToastHelper {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The same Handler object as mainHandler, exposed under a second name.
     */
    @JvmField
    val handler = mainHandler

    @JvmStatic
    @JvmOverloads
    fun show(context: Context, message: String, withSpeak: Boolean = true) {
        // The application context is used for the toast and the announcement, with the given
        // context as fallback when applicationContext is null, so a queued toast keeps no activity
        // alive.
        val app = context.applicationContext ?: context
        val post = Runnable {
            // Messages longer than 60 characters get LENGTH_LONG: 61 characters show long, 60 show
            // short.
            Toast.makeText(app, message, if (message.length > 60) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
            if (withSpeak) announce(app, message)
        }
        // On the main thread the toast shows at once, in order with the caller's own work; from
        // any other thread it is queued on the main looper and shows later.
        if (Looper.myLooper() == Looper.getMainLooper()) post.run() else mainHandler.post(post)
    }

    @JvmStatic
    fun show(context: Context, resId: Int) = show(context, context.getString(resId), true)

    private fun announce(context: Context, message: String) {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return
        // sendAccessibilityEvent throws when accessibility is disabled, so a disabled manager ends
        // the announcement here.
        if (!manager.isEnabled) return
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        event.text.add(message)
        manager.sendAccessibilityEvent(event)
    }

    @JvmStatic
    fun showMessage(context: Context, message: String, withSpeak: Boolean) = show(context, message, withSpeak)

    @JvmStatic
    fun showMessage(context: Context, resId: Int) = show(context, resId)

    @JvmStatic
    fun showMessageRes(context: Context, resId: Int) = show(context, resId)

    @JvmStatic
    fun showResource(context: Context, resId: Int) = show(context, resId)

    @JvmStatic
    fun showText(context: Context, message: String, withSpeak: Boolean) = show(context, message, withSpeak)

    @JvmStatic
    fun showToast(context: Context, message: String, withSpeak: Boolean) = show(context, message, withSpeak)

    @JvmStatic
    fun showToast(context: Context, resId: Int) = show(context, resId)

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.5 gives 15.5
     * and so 15, and 3 dp gives 5.0 and so 5.
     */
    @JvmStatic
    fun dpToPx(activity: Activity, dp: Int): Int = (dp * activity.resources.displayMetrics.density + 0.5f).toInt()
}

/** The settings screens' name for a toast. */
fun Context.toast(message: String, shouldExit: Boolean = false) = ToastHelper.show(this, message, shouldExit)
