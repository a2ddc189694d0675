/*
 * A single-method interface; a Kotlin lambda with no arguments implements it.
 */
package widget

/** Told when a dialog went away (DismissListener). */
fun interface DismissHandler {
    fun onDismissed()
}
