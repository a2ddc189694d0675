/*
 * Checks a PIN typed into the unlock prompt. A match resets the shared retry scheduler, upgrades
 * an older SHA-256 hash to PBKDF2, syncs the hash to the signed-in repository when needed, closes
 * the prompt and calls onVerified. A miss asks the scheduler for the remaining attempts, then
 * either locks out or shows the count in the prompt. PinUnlock wraps this as a suspend function
 * for the prompt's accept callback.
 */
package app.zalleno.retry

import adapter.BaseActivity
import adapter.SearchTextSetter
import adapter.ToastHelper
import app.zalleno.ZalleNoApp
import app.zalleno.R
import app.util.RuntimeHelpers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import startup.AppInstanceHolder

internal suspend fun SectionClickListener(activity: BaseActivity, search: SearchTextSetter, input: String, expectedHash: String, onVerified: () -> Unit) {
    // Empty input counts as wrong without any hashing. Verification runs on IO because of the key
    // derivation.
    if (input.isNotEmpty() && withContext(Dispatchers.IO) {
            PinManager.verifyPin(
                input,
                expectedHash
            )
        }
    ) {
        PinManager.lazyPinCheck.value.reset()
        var hash = expectedHash
        // An empty hash is left as is; only a non-empty hash without the PBKDF2 prefix is
        // replaced.
        if (hash.isNotEmpty() && !hash.startsWith("pbkdf2:")) {
            // legacy SHA-256 hash: re-hash with PBKDF2 and store it
            hash = withContext(Dispatchers.IO) { PinManager.hashPin(input) }
            RuntimeHelpers.getSecondaryInstance(ZalleNoApp)
                .setParentalPinHash(hash)
        }

        val repo = AppInstanceHolder.getInstance().setupRepository

        if (repo.app.store.isSignedIn()) {
            // The PIN is uploaded only when no "pending" entry exists and the uploaded hash
            // differs. After a legacy upgrade, the freshly salted hash differs from the uploaded
            // one, so it is pushed.
            val isPending = repo.prefs.contains("pending") == true
            val uploadedHash = repo.prefs.getString("uploaded_hash", null)

            if (!isPending && uploadedHash != hash) {
                repo.setPin(input, hash)
            }
        }

        // The prompt is marked handled and closed before it is dismissed.
        val prompt = search.search
        prompt.handled = true
        prompt.closed = true
        prompt.alertDialog.dismiss()
        onVerified()
        return
    }

    // fetchWithRetry returns the attempts left. Zero means lockout, so the prompt closes and its
    // onCancel runs.
    val left = PinManager.lazyPinCheck.value.fetchWithRetry()
    if (left == 0) {
        // lockout duration in milliseconds
        val secs = toSeconds(60_000L)
        val msg = activity.getString(R.string.error_pin_locked_out, secs)
        ToastHelper.show(activity, msg, true)
        val prompt = search.search
        prompt.handled = true
        prompt.closed = true
        prompt.alertDialog.dismiss()
        prompt.onCancel()
    } else {
        val msg = activity.getString(R.string.error_pin_wrong_attempts, left)
        // Keeps the prompt open and shows the remaining count inside it.
        search.applyQuery(msg)
    }
}

/** The parental PIN check as a coroutine block for the prompt's accept callback (CoroutineAction). */
class PinUnlock(
    private val activity: BaseActivity,
    private val search: SearchTextSetter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val input: String,
    private val expectedHash: String,
    private val onVerified: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; the call just delegates.
     */
    override suspend fun invoke(scope: CoroutineScope) = SectionClickListener(activity, search, input, expectedHash, onVerified)
}
