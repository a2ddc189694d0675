/*
 * Mutable keypad state, read and written as plain fields from Java.
 */
package input

import adapter.KeyAction

/** What a PIN keypad holds while typing: the digits, and for a new PIN the first entry to repeat. */
class InputState {
    @JvmField var buffer: StringBuilder = StringBuilder()
    @JvmField var action: KeyAction = KeyAction.ENTER
    /**
     * Starts null, before any first entry is kept.
     */
    @JvmField var pending: String? = null
}
