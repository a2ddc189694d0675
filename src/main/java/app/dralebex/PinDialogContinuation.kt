/*
 * Entry of the PIN check. With no stored PIN it offers an optional set-PIN prompt whose save
 * confirms. Otherwise it launches showLockoutDialog with the stored hash and its staff flag.
 */
package app.dralebex

import adapter.BaseActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal suspend fun pinDialogContinuation(activity: BaseActivity, onCancel: () -> Unit, onConfirm: () -> Unit) {
    val storedPair = PinHelper.loadStoredPin()
    if (storedPair == null) {
        PinHelper.showPrompt(activity, false, { onConfirm() }, onCancel)
        return
    }
    val (stored, silent) = storedPair
    activity.lifecycleScope.launch {
        showLockoutDialog(activity, silent, onCancel, stored, onConfirm)
    }
}
