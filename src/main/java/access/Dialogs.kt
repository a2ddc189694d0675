/*
 * Builds the access-code prompt as a platform AlertDialog with a numeric password field and
 * compares the typed text with the expected code on OK. One local flag is shared by the OK handler
 * and the dismiss listener, so only one of onConfirm and onDismiss runs each time it is shown.
 */
package access

import android.app.Activity
import android.app.AlertDialog
import android.text.InputType
import android.widget.EditText
import android.widget.Toast
import app.zalleno.R

/** Dialogs that ask for the parental access code. */
object Dialogs {
    /**
     * Asks for [accessCode] under [title]. The right code runs [onConfirm]; a wrong one says so
     * and, like cancelling, runs [onDismiss]. [message], when given, explains the prompt.
     */
    @JvmStatic
    fun showConfirm(
        activity: Activity,
        title: String,
        accessCode: String,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
        message: String?,
    ) {
        val input = EditText(activity).apply {
            // Digits only, masked like a password. The comparison below is plain string equality,
            // so leading zeros count: 0123 never matches 123.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        // Captured by both lambdas. It is set before onConfirm runs, so the dismiss that follows
        // the OK click does not also fire onDismiss.
        var confirmed = false
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setView(input)
            .setPositiveButton(R.string.ok) { _, _ ->
                if (input.text.toString() == accessCode) {
                    confirmed = true
                    onConfirm()
                } else {
                    // The dialog still closes after a wrong code, because the positive button
                    // dismisses it. confirmed is still false then, so the dismiss listener calls
                    // onDismiss.
                    Toast.makeText(activity, R.string.access_code_wrong, Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .setOnDismissListener { if (!confirmed) onDismiss() }
            .show()
    }
}
