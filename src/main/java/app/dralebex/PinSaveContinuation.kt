/*
 * Saves a newly entered PIN. It hashes the PIN through QueryCoroutine on Dispatchers.Default and
 * stores the hash as the staff PIN. It then resets the retry scheduler, marks the entry dialog
 * handled and closed, dismisses it, shows a toast and calls onDone.
 */
package app.dralebex

import adapter.BaseActivity
import adapter.SearchTextSetter
import adapter.ToastHelper
import app.zalleno.ZalleNoApp
import app.zalleno.R
import app.prefs.apiManagementPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun savePinContinuation(binding: SearchTextSetter, context: BaseActivity, onDone: () -> Unit, pin: String) {
    val hash = withContext(Dispatchers.Default, QueryCoroutine(pin, null) as suspend CoroutineScope.() -> String)
    ZalleNoApp.apiManagementPrefs.saveStaffPinHash(hash)
    PinHelper.getPinRepository().reset()
    binding.search.handled = true
    binding.search.closed = true
    binding.search.alertDialog.dismiss()
    ToastHelper.show(context, context.getString(R.string.pin_saved), true)
    onDone()
}
