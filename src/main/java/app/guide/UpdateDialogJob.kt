/*
 * Shows the update dialog only when the updater allows a prompt, the activity is resumed and not
 * finishing, the guide is hidden and no dialog is already showing.
 */
package app.guide

import app.zalleno.ZalleNoApp
import app.update.UpdateManager
import app.zalleno.ui.home.HomeActivity
import dialog.UpdateDialog

internal suspend fun HomeActivity.UpdateDialogJob(info: UpdateManager.Info, activity: HomeActivity) {
    val required = info.versionCode > 84 ||
        ZalleNoApp.getInstance().store.isDeveloperMode()
    val updater = HomeActivity.getAppInstance(activity).recordingsRepository
    if (!updater.shouldPrompt(info, required)) return
    if (!activity.isResumed || activity.isFinishing || activity.guideVisible) return
    if (activity.dialog?.isShowing == true) return
    // Keeping the reference lets the isShowing check above stop a second dialog from stacking.
    activity.dialog = UpdateDialog.show(activity, { activity.onUpdateDialogClosed(required) }, info)
}
