/*
 * Passes the given update info to the update manager's ignoreVersion.
 */
package updateui

import app.zalleno.ZalleNoApp
import app.update.UpdateManager

suspend fun refreshUpdateInfo(update: UpdateManager.Info)  {
    val updateManager =  ZalleNoApp.getInstance().updateManager()
    updateManager.ignoreVersion(update)
}
