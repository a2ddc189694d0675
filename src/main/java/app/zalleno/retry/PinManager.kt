/*
 * Holds the parental PIN logic shared by the prompt code: hashing and verifying PINs, saving a new
 * one, and launching the PIN and lockout dialogs on an activity's lifecycle scope. One lazily
 * built RetryScheduler is the shared state for failed attempts. savePin and successful unlocks
 * reset it, and the lockout dialog reads its delay. Hashes are self-describing strings, so
 * verifyPin reads the salt and iteration count back from them, and it still accepts the older hex
 * SHA-256 form.
 */
package app.zalleno.retry

import adapter.BaseActivity
import adapter.DialogHelper
import adapter.ToastHelper
import android.util.Base64
import androidx.lifecycle.lifecycleScope
import app.zalleno.ZalleNoApp
import app.zalleno.R
import app.zalleno.json.UiActionLambda
import app.dralebex.ItemRef
import app.util.RuntimeHelpers
import app.dralebex.saveCountAndDurationTimed
import app.prefs.apiManagementPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import security.AesStringEncryptor
import startup.AppInstanceHolder
import java.security.MessageDigest

object PinManager {
    /**
     * Built on first access and reused by every caller, so attempt counts outlive any single
     * dialog. The PIN state is passed as a lambda rather than as a value.
     */
    internal val lazyPinCheck: Lazy<RetryScheduler> = lazy { ZalleNoApp.apiManagementPrefs.let { s -> RetryScheduler({ s.getParentalPinState() }, ::saveCountAndDurationTimed) } }

    internal suspend fun savePin(pin: String?) {
        // A null PIN stores a null hash. Hashing runs on the IO dispatcher because the
        // 20,000-iteration derivation is costly.
        val hash: String? = if (pin == null) null else withContext(Dispatchers.IO) { hashPin(pin) }
        RuntimeHelpers.getSecondaryInstance(ZalleNoApp)
            .setParentalPinHash(hash)
        AppInstanceHolder.getInstance().loadingFlow.value = false
        // Resetting after the new hash is stored clears failed attempts counted against the
        // previous PIN.
        lazyPinCheck.value.reset()
        AppInstanceHolder.getInstance().setupRepository
            .setPin(pin, hash)
    }

    fun requestPin(activity: BaseActivity, onDone: () -> Unit) {
        // When loadingFlow is set, the flag is cleared and onDone runs right after a toast, with
        // no PIN prompt.
        if (AppInstanceHolder.getInstance().loadingFlow.value) {
            AppInstanceHolder.getInstance().loadingFlow.value = false
            ToastHelper.show(activity, activity.getString(R.string.pin_required_for_server), true)
            onDone()
            return
        }
        // Otherwise onDone is wrapped in UiActionLambda and passed to launchPinSync with the flag
        // set to true and no message.
        launchPinSync(activity, activity.getString(R.string.enter_pin_server_message), true, UiActionLambda(activity, 9, onDone)::invoke, null)
    }

    fun launchPinSync(
        activity: BaseActivity,
        title: String,
        isKodiFlow: Boolean,
        onDone: () -> Unit,
        message: String? = null,
    ) {
        // A no-op, so dismissing the prompt runs no caller code.
        val onCancel: () -> Unit = {}
        // lifecycleScope cancels this coroutine when the activity is destroyed, so no dialog is
        // shown on a finished activity.
        activity.lifecycleScope.launch {
            PinSyncCheck(
                activity,
                isKodiFlow,
                title,
                message,
                onCancel,
                onDone
            )
        }
    }

    /** launchPinSync in the static form its Java callers use (the object, then a defaults mask). */
    @JvmStatic
    fun launchPinSync(manager: PinManager, activity: BaseActivity, title: String, isKodiFlow: Boolean, onDone: () -> Unit, message: String?, mask: Int) =
        manager.launchPinSync(activity, title, isKodiFlow, onDone, message)

    /**
     * Launches the lockout check directly, skipping the hash lookup; the arguments are reordered
     * to match PinLockoutDialog's parameters.
     */
    internal fun launchLockoutCheck(
        activity: BaseActivity,
        title: String,
        expectedHash: String,
        onDone: () -> Unit,
        onCancel: () -> Unit,
        message: String?,
    ) {
        activity.lifecycleScope.launch {
            PinLockoutDialog(
                activity,
                title,
                message,
                onCancel,
                expectedHash,
                onDone
            )
        }
    }

    /**
     * Accepts only 4 to 8 ASCII digits: "0123" passes, while "123", "123456789" and "12a4" fail,
     * and non-ASCII digits are rejected too.
     */
    fun isValidPin(pin: String): Boolean = pin.length in 4..8 && pin.all { it in '0'..'9' }

    internal fun showDraleBex(activity: BaseActivity, title: String, message: String, onDone: () -> Unit) {
        val formatter: () -> Unit = {}
        // The dialog's action wraps onDone in ItemRef, and the final callback is a no-op.
        DialogHelper.show(
            activity,
            title,
            message,
            true,
            ItemRef(activity, onDone, 1),
            formatter
        )
    }

    /** Whole minutes of [ms], rounded up, for the blocked-PIN message. */
    fun toMinutes(ms: Long): Long = (ms + 59_999L) / 60_000L

    // PBKDF2, stored as "pbkdf2:iterations:saltB64:hashB64"
    private const val ITERATIONS = 20_000

    /**
     * A fresh 16-byte salt on each call means hashing the same PIN twice yields different strings,
     * so stored hashes can only be checked through verifyPin, never by string equality. The
     * iteration count is written into the string, so verifyPin keeps working if ITERATIONS
     * changes.
     */
    @JvmStatic fun hashPin(pin: String): String {
        val salt = ByteArray(16)
        AesStringEncryptor.random.nextBytes(salt)
        val saltB64 = Base64.encodeToString(salt, Base64.NO_WRAP)
        val hashB64 = Base64.encodeToString(AesStringEncryptor.deriveKey(pin, salt, ITERATIONS), Base64.NO_WRAP)
        return "pbkdf2:$ITERATIONS:$saltB64:$hashB64"
    }

    internal fun verifyPin(input: String, stored: String): Boolean {
        if (stored.startsWith("pbkdf2:")) {
            // For "pbkdf2:20000:AAA:BBB" this gives ["20000", "AAA", "BBB"]; any other number of
            // parts is rejected.
            val parts = stored.substringAfter("pbkdf2:").split(":")
            if (parts.size != 3) return false
            val iterations = parts[0].toIntOrNull() ?: return false
            // Malformed Base64 or a failing derivation yields false instead of an exception.
            return try {
                val salt = Base64.decode(parts[1], Base64.NO_WRAP)
                val computed = AesStringEncryptor.deriveKey(input, salt, iterations)
                val expected = Base64.decode(parts[2], Base64.NO_WRAP)
                // Arrays of different length compare unequal.
                MessageDigest.isEqual(computed, expected)
            } catch (_: Throwable) { false }
        }
        // legacy format: hex SHA-256 of "zalleno:" + pin
        val digest = MessageDigest.getInstance("SHA-256").digest("zalleno:$input".toByteArray())
        // Each byte becomes two lowercase hex digits, 64 characters in all, so the result can be
        // compared as text with the stored value.
        val hash = digest.joinToString("") { "%02x".format(it) }
        return MessageDigest.isEqual(hash.toByteArray(), stored.toByteArray())
    }
}
