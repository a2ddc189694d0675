/*
 * Restores cached update info, fetches fresh info on the IO dispatcher when forced or due, and
 * shows the update dialog on either path.
 */
package app.guide

import app.zalleno.ZalleNoApp
import app.update.UpdateCheckJob as FetchUpdateInfo
import app.zalleno.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeActivity.UpdateCheckJob(activity: HomeActivity) {
    val updater = HomeActivity.getAppInstance(activity).recordingsRepository
    updater.restoreCachedInfo()
    val current = updater.infoState.value
    // With no cached info there is no force, so only shouldCheck can trigger a fetch.
    val force = current?.let {
        it.versionCode > 84 || ZalleNoApp.getInstance().store.isDeveloperMode()
    } ?: false
    if (!force && !updater.shouldCheck()) {
        activity.showUpdateDialog()
        return
    }
    withContext(Dispatchers.IO) {
        FetchUpdateInfo(updater)()
    }
    activity.showUpdateDialog()
}
