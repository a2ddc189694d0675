/*
 * A single-method interface, so a Kotlin lambda taking an Int implements it.
 */
package state

/** Told a status code read from a [util.StatusSource] (DispatchRunnable2 case 25). */
fun interface StatusListener {
    fun onStatus(status: Int)
}
