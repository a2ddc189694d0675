package callbacks

/**
 * Runs [next] once a job of [app] has finished, on the main thread. Kind 7 is the settings'
 * guide update, whose follow-up redraws the settings screen.
 */
class ActionCallback(private val app: Any?, private val kind: Int, private val next: Function0<*>) : () -> Unit {
    override fun invoke() {
        next.invoke()
    }
}
