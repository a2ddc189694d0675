/*
 * A single-method interface, so a Kotlin lambda returning an Int implements it.
 */
package util

/** Something whose current status code can be read (DispatchRunnable2 case 25). */
fun interface StatusSource {
    fun readStatus(): Int
}
