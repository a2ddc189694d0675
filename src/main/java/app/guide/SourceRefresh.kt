/*
 * Asks the app's store for a license check with false and returns its result.
 */
package app.guide

import app.zalleno.ui.home.HomeActivity

class SourceRefresh(private val activity: HomeActivity) {
    suspend fun run() : Any? {
        val ss = activity.appInstance.store
        return ss.checkLicense(false)
    }
}
