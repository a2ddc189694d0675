/*
 * Holds one action, recreating the app's current activity so its screens are rebuilt; while no
 * activity is current, invalidate does nothing.
 */
package app.devicepin

import app.zalleno.ZalleNoApp

/** The screens shown while the PIN changes; invalidate rebuilds the current one. */
object HomePageStore {
    /** Recreates the resumed activity so that locked groups and channels follow the new PIN. */
    fun invalidate() {
        ZalleNoApp.getInstance().currentActivity?.recreate()
    }
}
