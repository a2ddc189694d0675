/*
 * Finishes the new-PIN prompt: stores the PIN through PinManager.savePin, marks the prompt handled
 * and closed, dismisses it, shows a refreshing toast and calls onDone.
 */
package app.zalleno.retry

import adapter.BaseActivity
import adapter.SearchTextSetter
import adapter.ToastHelper
import app.zalleno.R

/** Saves the entered PIN and closes the dialog. */
internal suspend fun PinValidationDelegate(activity: BaseActivity, search: SearchTextSetter, input: String, onDone: () -> Unit) {
    PinManager.savePin(input)
    val prompt = search.search
    prompt.handled = true
    prompt.closed = true
    prompt.alertDialog.dismiss()
    ToastHelper.show(activity, activity.getString(R.string.refreshing), true)
    onDone()
}
