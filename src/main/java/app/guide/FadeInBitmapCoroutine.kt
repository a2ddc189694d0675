/*
 * Gets a bitmap from AppPreferences on the IO dispatcher. When one comes back, it sets the bitmap
 * on the view and animates alpha to 1 over 200 ms. A null result leaves the view unchanged.
 */
package app.guide

import android.graphics.Bitmap
import android.widget.ImageView
import app.zalleno.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FadeInBitmapCoroutine(private val activity: HomeActivity, private val view: ImageView) {
    suspend operator fun invoke() {
        val bmp: Bitmap = withContext(Dispatchers.IO) { AppPreferences(activity).invoke() } ?: return
        // the image is faded in only while the gate is open
        if (activity.gate.isOpen) {
            view.setImageBitmap(bmp)
            view.animate().alpha(1f).setDuration(200).start()
        }
    }
}
