/*
 * Holds the callback that the overlay's hide animation calls once it has finished.
 */
package popups

/** A popup's overlay view; its hide animation tells [callbacks] when it ended (AnimatorListener kind 2). */
class PopupOverlay(@JvmField val callbacks: Callbacks) {
    fun interface Callbacks {
        fun onHidden()
    }
}
