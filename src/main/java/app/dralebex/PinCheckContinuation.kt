/*
 * Calls onDone at once when a PIN is stored; otherwise a required set-PIN prompt comes first.
 */
package app.dralebex

import adapter.BaseActivity

internal suspend fun pinCheckContinuation(onDone: () -> Unit, context: BaseActivity) {
    if (PinHelper.loadStoredPin() == null) {
        PinHelper.showPrompt(context, true, onDone) {}
    } else {
        onDone()
    }
}
