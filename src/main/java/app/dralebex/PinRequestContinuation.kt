/*
 * Sends an AuthDialog's guest request and shows the outcome in that dialog. PinRequestContinuation
 * is a suspend lambda object whose invoke forwards to pinRequestContinuation. That function
 * suspends on guestRequestClient.sendRequest, then acts only if the dialog is still showing. On
 * success it turns the dialog into a confirmation with a check icon and an OK button, and closes
 * it after five seconds. On failure it maps each error result to AuthDialog.showError with its
 * message.
 */
package app.dralebex

import android.widget.LinearLayout
import app.zalleno.ZalleNoApp
import app.zalleno.R
import app.zalleno.ipm.AccessLost
import app.zalleno.ipm.ActionType
import app.zalleno.ipm.ApiResultOk
import app.zalleno.ipm.ApiResultOther
import app.zalleno.ipm.GenericError
import app.zalleno.ipm.InvalidPeople
import app.zalleno.ipm.NotFound
import app.zalleno.ipm.RateLimited
import app.zalleno.ipm.RequestInFlight
import app.prefs.defaultSettings
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Started by AuthDialog.showSending in the activity's lifecycle scope: sends the guest request of
 * the dialog ([pinRequestContinuation]) with the app's language.
 */
class PinRequestContinuation(
    private val dialog: AuthDialog,
    private val language: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = pinRequestContinuation(dialog, language)
}

internal suspend fun pinRequestContinuation(dialog: AuthDialog, requestPin: String) {
    // The count is sent only when the dialog shows one; otherwise null is sent.
    val result =
        ZalleNoApp.defaultSettings.guestRequestClient.sendRequest(dialog.session, dialog.title, if (dialog.shouldShowCount()) dialog.count else null, requestPin)
    dialog.rootLayout.isFocusable = false
    // When the dialog closed during the request, the result is dropped.
    if (!dialog.dialog.isShowing) return
    when {
        result is ApiResultOk -> {
            val context = dialog.context
            dialog.dismissed = true
            dialog.state = SendState.DONE
            dialog.dialog.setCancelable(true)
            // REQUEST stages come first; for example, a move with count 3 uses the plural form
            // with 3 as both quantity and format argument.
            val confirmMsg = when {
                dialog.stage.type == ActionType.REQUEST -> context.getString(R.string.auth_confirm_request)
                dialog.shouldShowCount() -> context.resources.getQuantityString(R.plurals.auth_confirm_move_count, dialog.count, dialog.count)
                else -> context.getString(R.string.auth_confirm_move)
            }
            dialog.messageView.text = confirmMsg
            dialog.buttonsParent.removeAllViews()

            dialog.createIcon(R.drawable.ic_check, AuthDialog.tuneColor(dialog.accentColor))
                .let { icon -> dialog.buttonsParent.addView(icon, LinearLayout.LayoutParams(dialog.dp(56), dialog.dp(56)).apply { topMargin = dialog.dp(18) }) }

            dialog.setButtons(context.getString(R.string.ok) to ActionThunk(dialog, 3))
            // dismissTask runs 5000 ms later, and the OK button (ActionThunk id 3) can dismiss
            // sooner.
            dialog.rootLayout.postDelayed(dialog.dismissTask, 5000)
        }
        // Only these two results pass true as the third showError argument; InvalidPeople passes
        // shouldShowCount as the fourth.
        result == GenericError || result == RequestInFlight -> AuthDialog.showError(dialog, dialog.context.getString(R.string.auth_err_network), true, false, 0)
        result == RateLimited -> AuthDialog.showError(dialog, dialog.context.getString(R.string.auth_err_rate_limit), false, false, 0)
        result == NotFound -> AuthDialog.showError(dialog, dialog.context.getString(R.string.auth_err_item_not_found), false, false, 0)
        result == InvalidPeople -> AuthDialog.showError(dialog, dialog.context.getString(R.string.auth_err_visitor_not_found), false, dialog.shouldShowCount(), 0)
        result is AccessLost -> AuthDialog.showError(dialog, dialog.context.getString(R.string.auth_err_bad_request), false, false, 0)
        // Any other server code is shown inside the generic message.
        result is ApiResultOther -> AuthDialog.showError(dialog, dialog.context.getString(R.string.auth_err_generic, result.code), false, false, 0)
        else -> throw NoWhenBranchMatchedException()
    }
}
