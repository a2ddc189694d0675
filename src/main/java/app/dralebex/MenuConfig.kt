/*
 * Suspend block run once per PIN submission. A correct PIN resets the retry tracker, closes the
 * prompt and calls onVerified. A wrong PIN consumes a try: if tries remain, the prompt stays open
 * and shows how many are left; if none remain, it shows a toast with the wait in minutes and
 * cancels the prompt.
 */
package app.dralebex

import adapter.BaseActivity
import adapter.SearchTextSetter
import adapter.ToastHelper
import app.zalleno.R
import app.zalleno.retry.PinManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks a PIN typed into the PinHelper prompt against [expectedHash] (the staff or the parental
 * PIN), counting wrong tries on PinHelper's retry tracker.
 */
class MenuConfig(
    private val activity: BaseActivity,
    private val search: SearchTextSetter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val input: String,
    private val expectedHash: String,
    private val onVerified: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val prompt = search.search
        // An empty input skips the check and counts as a wrong try; the verification itself runs
        // on Dispatchers.Default so it does not block the main thread.
        if (input.isNotEmpty() && withContext(Dispatchers.Default) { PinManager.verifyPin(input, expectedHash) }) {
            PinHelper.getPinRepository().reset()
            prompt.handled = true
            prompt.closed = true
            prompt.alertDialog.dismiss()
            onVerified()
            return
        }
        // The returned count is what the message shows as tries left, and 0 selects the blocked
        // path.
        val left = PinHelper.getPinRepository().fetchWithRetry()
        if (left == 0) {
            // The blocked toast reports computeDelay converted by PinManager.toMinutes, so the
            // guest sees the wait in minutes.
            val minutes = PinManager.toMinutes(PinHelper.getPinRepository().computeDelay())
            ToastHelper.show(activity, activity.getString(R.string.pin_retry_blocked_message, minutes), true)
            prompt.handled = true
            prompt.closed = true
            prompt.alertDialog.dismiss()
            // onVerified is never called on this path; onCancel runs after the dialog is dismissed
            // instead.
            prompt.onCancel()
        } else {
            // The prompt stays open, and applyQuery receives the wrong-attempts message with the
            // count left, e.g. 2.
            search.applyQuery(activity.getString(R.string.error_pin_wrong_attempts, left))
        }
    }
}
