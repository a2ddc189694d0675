/*
 * Holds the per-label state of a scrolling marquee together with the two callbacks that drive it
 * in a loop. MarqueeRunnable starts one scroll through PlaybackManager.scrollOverflowText, and the
 * animator of that scroll ends in MarqueeAnimatorListener. When the scroll finished on its own,
 * the listener schedules a DispatchRunnable2 that carries the rest of the cycle through
 * UiActionLambda case 6. The loop continues only while active is true, so clearing that flag stops
 * the marquee once the scroll in progress is over.
 */
package adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.text.TextUtils
import android.widget.TextView
import app.db.DispatchRunnable2
import app.zalleno.json.UiActionLambda

/**
 * The marquee of one label (PlaybackManager.enableMarquee), tagged on it: the ellipsize and gravity
 * to put back, whether it still runs, and the pending runnables and the running animator.
 */
class MarqueeState(
    @JvmField val textView: TextView,
    @JvmField val ellipsize: TextUtils.TruncateAt,
    @JvmField val gravity: Int,
) {
    /** The same label; the restart step (UiActionLambda case 6) posts on it. */
    @JvmField val view: TextView = textView
    /**
     * Read by MarqueeAnimatorListener at every animation end; once it is false, no further step is
     * posted and the loop dies out.
     */
    @JvmField var active = false
    /**
     * The scroll animating now; the listener resets it to null only when this very animator ends,
     * so a newer animator stored meanwhile stays in place.
     */
    @JvmField var animator: ValueAnimator? = null

    /** The first scroll, posted by enableMarquee. */
    @JvmField var startRunnable: DispatchRunnable2? = null

    /** The next scroll, posted after the label went back to its start. */
    @JvmField var runnable: DispatchRunnable2? = null
}

/** One scroll of the label (kind 0 the first, kind 1 each later one); run only while active. */
class MarqueeRunnable(private val state: MarqueeState, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Both kinds scroll the text as it is now, so a text changed in between scrolls in full.
        PlaybackManager.scrollOverflowText(state)
    }

    /**
     * The kind is read nowhere else; toString reports it so a queued runnable shows whether it is
     * the first scroll or a later one.
     */
    override fun toString() = "MarqueeRunnable(kind=$kind)"
}

/**
 * Ends one scroll of the marquee (kind 0): when it ran to the end and the marquee still runs, the
 * text stays at its end for a moment, then UiActionLambda case 6 brings it back and posts the next
 * scroll.
 */
class MarqueeAnimatorListener(
    private val state: MarqueeState,
    @Suppress("unused") private val kind: Int,
    private val target: TextView,
) : AnimatorListenerAdapter() {
    /**
     * Android calls onAnimationEnd after onAnimationCancel as well, so this flag is what lets a
     * cancelled scroll end without scheduling the next step.
     */
    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    /**
     * The identity check runs before the early return, so the finished animator is dropped from
     * the state even when the loop stops here.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (state.animator === animation) state.animator = null
        if (cancelled || !state.active) return
        // The new runnable replaces whatever state.runnable held before, and it is stored there
        // before it is posted, so the state always names the step now waiting on the label.
        val back = DispatchRunnable2(state, 13, UiActionLambda(target, 6, state))
        state.runnable = back
        target.postDelayed(back, 1_500L)
    }
}
