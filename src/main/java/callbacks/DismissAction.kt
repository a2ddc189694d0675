package callbacks

/**
 * Runs when an access-code prompt is left unconfirmed. Kind 13, the reminder's prompt, has
 * nothing to undo: the reminder is already handled.
 */
class DismissAction(private val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
