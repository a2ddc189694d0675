/*
 * Launches HomeActivity under Robolectric and pumps the main looper in real time until it starts
 * another activity or 15 seconds pass. It then builds that activity from the captured intent and
 * records it the same way it recorded home. The run makes no assertions: if no second screen
 * appears, it still ends normally after recording home.
 */
package app.zalleno

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.zalleno.ui.home.HomeActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as the launcher does, on Robolectric standing for the Android TV host: the home
 * screen is launched, then followed to the screen its licence check leads to. For each screen it
 * writes the texts shown (target/start/NAME.txt) and a picture of it (target/start/NAME.png), and
 * prints the texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class StartHome {
    /**
     * The path is relative to the test run's working directory; the folder is created when the
     * class is constructed, so each record call can write straight into it.
     */
    private val out = File("target/start").apply { mkdirs() }

    @Test
    fun start() {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views are laid out before they are drawn.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle(1_000L)
        record("home", home)
        // The licence check answers in the background; the screen it opens is the next one.
        val end = System.currentTimeMillis() + 15_000L
        var next = shadowOf(home).nextStartedActivity
        while (next == null && System.currentTimeMillis() < end) {
            idle(50L)
            next = shadowOf(home).nextStartedActivity
        }
        // This return ends the test without a failure; only the home screen has been recorded.
        if (next == null) {
            println("The home screen stays: the licence check let it through.")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        // The captured intent is passed on, so the new activity sees the same extras the home
        // screen sent it.
        val screen = Robolectric.buildActivity(type, next).setup().get()
        idle(1_000L)
        record(type.simpleName, screen)
    }

    /**
     * Runs on wall-clock time, and the do-while idles at least once even for 0 ms; the 20 ms sleep
     * lets background threads post their results to the main looper before the next idle.
     */
    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20L)
        } while (System.currentTimeMillis() < end)
    }

    private fun record(name: String, activity: Activity) {
        val root = activity.window.decorView
        val texts = ArrayList<String>()
        collect(root, texts)
        File(out, "$name.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        // createBitmap throws for a zero width or height, which a decor view that was never laid
        // out would have, so each side is at least 1 pixel.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality argument of 100 has no effect.
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${activity.javaClass.simpleName} (target/start/$name.png)")
        texts.forEach { println("  $it") }
    }

    private fun collect(view: View, texts: MutableList<String>) {
        // Any view that is not VISIBLE, whether INVISIBLE or GONE, is skipped together with all of
        // its children.
        if (view.visibility != View.VISIBLE) return
        // Buttons and edit fields are TextViews too, so their labels count; blank texts are
        // dropped.
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        // The walk is depth-first in child order, so the text lines follow the order of the views
        // in the tree.
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
