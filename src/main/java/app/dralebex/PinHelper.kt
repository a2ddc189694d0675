/*
 * Holds the app's PIN gate state and its entry points. guardPin, also reached through
 * authenticate, lets the action through when the PIN is off or draleBexActive is set. Otherwise it
 * starts pinDialogContinuation in the activity's lifecycle scope. A stored PIN is looked up first
 * as the staff hash, then in the pin store. The shared RetryScheduler persists attempt counts and
 * deadlines to preferences. draleBexActive and draleBexDepth are shared by all callers, and
 * releaseDraleBex clears the flag only when the depth reaches zero outside a configuration change.
 */
package app.dralebex

import adapter.BaseActivity
import adapter.DialogHelper
import adapter.SearchTextSetter
import androidx.lifecycle.lifecycleScope
import app.zalleno.ZalleNoApp
import app.zalleno.R
import app.zalleno.retry.RetryScheduler
import app.prefs.apiManagementPrefs
import app.prefs.defaultSettings
import app.zalleno.retry.readRetryState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import startup.AppInstanceHolder

internal object PinHelper {
    /**
     * Built on first use; the scheduler reads its count and deadline through readRetryState and
     * writes them back through saveCountAndIntervalTimed.
     */
    private val pinRepository = lazy { ZalleNoApp.apiManagementPrefs.let { s -> RetryScheduler({ readRetryState(s.context, s.intervalCountKey, s.intervalKey) }, ::saveCountAndIntervalTimed) } }

    @Volatile @JvmField
    var draleBexActive = false

    var draleBexDepth = 0

    fun getPinRepository(): RetryScheduler {
        return pinRepository.value
    }

    fun isPinEnabled(): Boolean {
        return AppInstanceHolder.getInstance().securitySettings().isPinEnabled()
    }

    fun isValidPin(pin: String): Boolean {
        // Example: "1234" passes, while "123", "12a4" and nine digits fail.
        return pin.length in 4..8 && pin.all { it in '0'..'9' }
    }

    /** True when the device PIN guards the app (CategoryAction then asks for it instead of the parental PIN). */
    @JvmStatic
    fun canAuthenticate(): Boolean = isPinEnabled()

    @JvmStatic
    fun authenticate(activity: BaseActivity, onConfirm: () -> Unit, onCancel: () -> Unit) = guardPin(activity, onConfirm, onCancel)

    fun guardPin(activity: BaseActivity, onConfirm: () -> Unit, onCancel: () -> Unit) {
        if (!isPinEnabled() || draleBexActive) {
            onConfirm()
            return
        }
        activity.lifecycleScope.launch {
            pinDialogContinuation(activity, onCancel, onConfirm)
        }
    }

    fun releaseDraleBex(activity: BaseActivity) {
        // Clamped so that extra releases never push the depth below 0; during a rotation the
        // session stays active.
        draleBexDepth = (draleBexDepth - 1).coerceAtLeast(0)
        if (draleBexDepth == 0 && !activity.isChangingConfigurations) {
            draleBexActive = false
        }
    }

    suspend fun resetPinSession() {
        ZalleNoApp.apiManagementPrefs.saveStaffPinHash(null)
        getPinRepository().reset()
        draleBexActive = false
    }

    suspend fun loadStoredPin(): Pair<String, Boolean>? {
        ZalleNoApp.defaultSettings.stateHolder.value?.staffPinHash?.let { return it to true }
        return AppInstanceHolder.getInstance().pinStore().pinHash.first().takeIf { it.isNotEmpty() }?.let { it to false }
    }

    fun showPrompt(activity: BaseActivity, required: Boolean, onDone: () -> Unit, onCancel: () -> Unit) {
        DialogHelper.show(activity, activity.getString(R.string.pin_set_title), activity.getString(R.string.pin_set_message), !required, { pin, binding -> activity.lifecycleScope.launch { savePinContinuation(binding as SearchTextSetter, activity, onDone, pin as String) } }, onCancel)
    }
}
