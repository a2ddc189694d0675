/*
 * Picks the home start picture. It reads deviceSync on every call, so pairing counts at once, and
 * an unpaired device gets null.
 */
package app.guide

import android.graphics.Bitmap
import app.zalleno.ui.home.HomeActivity

/** The picture of the home screen's start screen: the hotel's banner when the device is paired. */
internal class AppPreferences(private val activity: HomeActivity) {
    operator fun invoke(): Bitmap? {
        val hotel = HomeActivity.getAppInstance(activity).deviceSync
        return if (hotel.isPaired()) hotel.loadBanner() else null
    }
}
