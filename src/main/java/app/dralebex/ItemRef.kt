/*
 * Two-argument callback that a PIN prompt calls with the typed text and the prompt's
 * SearchTextSetter; kind 1 constructs a PinValidationDelegate inside the activity's
 * lifecycleScope, so that work is cancelled when the activity is destroyed.
 */
package app.dralebex

import adapter.BaseActivity
import adapter.SearchTextSetter
import androidx.lifecycle.lifecycleScope
import app.zalleno.retry.PinValidationDelegate
import kotlinx.coroutines.launch

/** Accept callback of a PIN prompt; kind 1 stores the typed PIN as the new parental PIN. */
class ItemRef(private val activity: BaseActivity, private val onDone: () -> Unit, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(input: Any?, search: Any?) {
        when (kind) {
            1 -> activity.lifecycleScope.launch {
                // The casts throw ClassCastException unless input is a String and search is a
                // SearchTextSetter; kinds other than 1 ignore the call.
                PinValidationDelegate(activity, search as SearchTextSetter, input as String, onDone)
            }
        }
    }
}
