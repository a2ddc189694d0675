/*
 * Callback that dismisses its owner as an AuthDialog for id 3; other ids do nothing.
 */
package app.dralebex

internal class ActionThunk(private val owner: Any, private val id: Int) : () -> Unit {
    override fun invoke() {
        when (id) {
            3 -> dismiss()
        }
    }

    private fun dismiss() = (owner as AuthDialog).dismiss()
}
