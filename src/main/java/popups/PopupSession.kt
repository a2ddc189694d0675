/*
 * Builds a popup card at run time and lays it over the activity's content view, using the Popup's
 * image, title, body, action, link and dismissible flag. attach must run first: it fills buttons,
 * sets focusIndex and root, and may start progressAnimator. After that, moveFocus only restyles
 * those buttons, and detach cancels the animator and removes the overlay.
 */
package popups

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.zalleno.R
import app.zalleno.ipm.ActionType
import app.zalleno.ipm.Frame
import app.zalleno.ipm.HorizontalAlign
import app.zalleno.ipm.IpmManager
import app.zalleno.ipm.Popup
import app.zalleno.ipm.VerticalAlign
import com.bumptech.glide.Glide

/**
 * A popup on screen: its card over the activity's content, its buttons and the bar that shows the
 * time left. The keys reach it through adapter.BaseActivity.dispatchKeyEvent.
 */
class PopupSession(@JvmField val popup: Popup) {
    /** The buttons in screen order, each with its view. */
    @JvmField
    val buttons = ArrayList<Pair<ButtonAction, TextView>>()

    /**
     * Index into buttons of the highlighted button; attach resets it to 0.
     */
    @JvmField
    var focusIndex = 0

    /** Runs the time-left bar; null for a popup without a display time. */
    @JvmField
    var progressAnimator: ValueAnimator? = null

    /**
     * The overlay added to the content view, kept so detach can remove it; null before attach and
     * after detach.
     */
    private var root: View? = null

    /** Shows the card in [activity], placed by [frame]; [remainingMillis] feeds the time-left bar. */
    fun attach(activity: Activity, frame: Frame, remainingMillis: Long?) {
        // Without a content view, nothing is built and no state changes.
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val density = activity.resources.displayMetrics.density
        // Converts dp to whole pixels: at density 1.5, dp(16) is 24.
        fun dp(value: Int) = (value * density).toInt()

        val card = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(24), dp(20), dp(24), dp(20))
            background = GradientDrawable().apply {
                setColor(activity.getColor(R.color.palette_dialog))
                // A fullscreen card fills the screen, so its corners stay square.
                cornerRadius = if (frame.fullscreen) 0f else dp(16).toFloat()
            }
        }
        // The image row, 160 dp tall, is added only when imagePath is set; Glide loads the picture
        // into it asynchronously.
        popup.imagePath?.let { path ->
            val image = ImageView(activity).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            card.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(160)))
            Glide.with(activity).load(IpmManager.publicMediaUrl(path)).into(image)
        }
        card.addView(TextView(activity).apply {
            text = popup.title
            textSize = 22f
            setTextColor(activity.getColor(R.color.palette_text))
        })
        if (popup.body.isNotEmpty()) {
            card.addView(TextView(activity).apply {
                text = popup.body
                textSize = 16f
                setTextColor(activity.getColor(R.color.palette_text_secondary))
                setPadding(0, dp(8), 0, 0)
            })
        }
        // The time-left bar exists only when the caller passes remainingMillis.
        if (remainingMillis != null) {
            val bar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = 1000
                progress = 1000
            }
            card.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(4)).apply { topMargin = dp(12) })
            val total = (popup.displaySeconds ?: 0) * 1000L
            // Starts the bar at the share of time still left: displaySeconds 10 gives total 10000,
            // and 4000 ms left gives 400. Time left beyond total clamps to 1000, and with no or
            // zero displaySeconds the bar starts empty.
            val start = if (total > 0L) (remainingMillis.coerceIn(0L, total) * 1000L / total).toInt() else 0
            progressAnimator = ValueAnimator.ofInt(start, 0).apply {
                // A negative remainder becomes zero, so the bar empties at once.
                duration = remainingMillis.coerceAtLeast(0L)
                interpolator = LinearInterpolator()
                addUpdateListener { bar.progress = it.animatedValue as Int }
                start()
            }
        }
        val row = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(0, dp(16), 0, 0)
        }
        // Buttons are added as request, link, close, and that order fixes their focus indices.
        val action = popup.action
        if (action != null) {
            addButton(row, ButtonAction.REQUEST, activity.getString(
                if (action.type == ActionType.SIGNUP) R.string.guest_action_signup else R.string.guest_action_request))
        }
        // A link needs both kind and id; kind "event" gets the event label, and any other kind
        // gets the activity label.
        if (popup.linkKind != null && popup.linkId != null) {
            addButton(row, ButtonAction.LINK, activity.getString(
                if (popup.linkKind == "event") R.string.hotel_popup_event else R.string.hotel_popup_activity))
        }
        // Only a dismissible popup gets a close button.
        if (popup.dismissible) addButton(row, ButtonAction.CLOSE, activity.getString(R.string.hotel_close))
        if (buttons.isNotEmpty()) card.addView(row)
        // Resets focus before painting, so the first button shows as focused.
        focusIndex = 0
        highlight()

        val overlay = FrameLayout(activity).apply {
            // In fullscreen, a scrim and a clickable overlay stop touches there. Otherwise the
            // overlay stays unclickable, and touches on its empty area reach the screen below.
            if (frame.fullscreen) setBackgroundColor(activity.getColor(R.color.palette_scrim))
            isClickable = frame.fullscreen
        }
        // Combines horizontal and vertical alignment, defaulting to centre: END with BOTTOM puts
        // the card in the bottom-end corner.
        val gravity = when (frame.horizontal) {
            HorizontalAlign.START -> Gravity.START
            HorizontalAlign.END -> Gravity.END
            else -> Gravity.CENTER_HORIZONTAL
        } or when (frame.vertical) {
            VerticalAlign.TOP -> Gravity.TOP
            VerticalAlign.BOTTOM -> Gravity.BOTTOM
            else -> Gravity.CENTER_VERTICAL
        }
        // Only a non-fullscreen card takes frame.widthPx, and its height wraps its content.
        val width = if (frame.fullscreen) ViewGroup.LayoutParams.MATCH_PARENT else frame.widthPx
        val height = if (frame.fullscreen) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        overlay.addView(card, FrameLayout.LayoutParams(width, height, gravity).apply {
            // Margins keep a floating card off the screen edges.
            if (!frame.fullscreen) setMargins(dp(48), dp(32), dp(48), dp(32))
        })
        content.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root = overlay
    }

    /** Takes the card off the screen. */
    fun detach() {
        // Cancelling stops the animator from writing to a bar that is no longer shown.
        progressAnimator?.cancel()
        root?.let { (it.parent as? ViewGroup)?.removeView(it) }
        // Clearing root means a second detach removes nothing.
        root = null
    }

    /** Moves the button focus by [delta]; false at either end. */
    fun moveFocus(delta: Int): Boolean {
        // An out-of-range move leaves focus as it is: with three buttons and focus 2, delta 1
        // gives 3 and returns false. With no buttons, every move fails.
        val next = focusIndex + delta
        if (next !in buttons.indices) return false
        focusIndex = next
        highlight()
        return true
    }

    private fun addButton(row: LinearLayout, action: ButtonAction, label: String) {
        val context = row.context
        // 16 dp of padding on each side, half that above and below, and half as the end margin.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val button = TextView(context).apply {
            text = label
            textSize = 16f
            gravity = Gravity.CENTER
            setPadding(pad, pad / 2, pad, pad / 2)
        }
        row.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginEnd = pad / 2
        })
        // Appended in call order, so the list order matches the row's order.
        buttons += action to button
    }

    private fun highlight() {
        // Repaints every button each time, so the previously focused one loses its focus colours.
        buttons.forEachIndexed { index, (_, view) ->
            val focused = index == focusIndex
            view.background = GradientDrawable().apply {
                cornerRadius = view.resources.displayMetrics.density * 8
                setColor(view.context.getColor(if (focused) R.color.palette_overlay_btn_focused else R.color.palette_overlay_btn))
            }
            view.setTextColor(if (focused) view.context.getColor(R.color.palette_on_focus) else Color.WHITE)
        }
    }
}
