package app.dralebex

import android.widget.LinearLayout
import app.zalleno.ZalleNoApp
import app.zalleno.R
import app.zalleno.ipm.ActionType
import app.zalleno.ipm.ApiResult
import app.prefs.defaultSettings

internal suspend fun pinRequestContinuation(dialog: AuthDialog, requestPin: String) {
    // The count is sent only when the dialog shows one. Otherwise null is sent.
    val result =
        ZalleNoApp.defaultSettings.wsHolder.value.sendRequest(dialog.session, dialog.stage, if (dialog.shouldShowCount()) dialog.count else null, requestPin)
    dialog.rootLayout.isFocusable = false
    // The request can outlast the dialog. Once it is closed, the result is dropped and its views
    // are left alone.
    if (!dialog.dialog.isShowing) return
    when {
        result is ApiResult.Ok -> {
            val context = dialog.context
            dialog.dismissed = true
            dialog.state = SendState.DONE
            dialog.dialog.setCancelable(true)
            val confirmMsg = when {
                dialog.request.action == ActionType.REQUEST -> context.getString(R.string.auth_confirm_request)
                dialog.shouldShowCount() -> context.resources.getQuantityString(R.plurals.auth_confirm_move_count, dialog.count, dialog.count)
                else -> context.getString(R.string.auth_confirm_move)
            }
            dialog.messageView.text = confirmMsg
            dialog.buttonsParent.removeAllViews()

            dialog.createIcon(R.drawable.ic_check, dialog.accentColor.tint())
                .let { icon -> dialog.buttonsParent.addView(icon, LinearLayout.LayoutParams(dialog.dp(56), dialog.dp(56)).apply { topMargin = dialog.dp(18) }) }

            // ActionThunk id 3 dismisses the dialog. The dialog also closes itself after 5000 ms.
            dialog.addButtonRow(context.getString(R.string.ok) to ActionThunk(dialog, 3))
            dialog.rootLayout.postDelayed(dialog.dismissTask, 5000)
        }
        // Only Error and Unknown offer a retry. Other failures only show a message.
        result == ApiResult.Error || result == ApiResult.Unknown -> dialog.showError(dialog.context.getString(R.string.auth_err_network), retry = true)
        result == ApiResult.RateLimit -> dialog.showError(dialog.context.getString(R.string.auth_err_rate_limit))
        result == ApiResult.ItemNotFound -> dialog.showError(dialog.context.getString(R.string.auth_err_item_not_found))
        result == ApiResult.VisitorNotFound -> dialog.showError(dialog.context.getString(R.string.auth_err_visitor_not_found), showCount = dialog.shouldShowCount())
        result is ApiResult.BadRequest -> dialog.showError(dialog.context.getString(R.string.auth_err_bad_request))
        result is ApiResult.Other -> dialog.showError(dialog.context.getString(R.string.auth_err_generic, result.code))
        else -> throw UnexpectedStateException()
    }
}
