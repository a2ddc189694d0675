package chart

import android.content.Context
import android.graphics.Rect
import android.view.View

/** A chart view whose bars grow with an animated value; only [dirtyRect] is redrawn each step. */
class BarChartView(context: Context) : View(context) {
    @JvmField var animatedValue: Float? = null
    @JvmField val dirtyRect = Rect()
}
