/*
 * Keypad grid constants: three columns, at most eight digits and 4 dp key margins.
 */
package prompts

/** Layout of the PIN keypad: 1-9 in three rows, then delete, 0 and clear. */
object PinPromptLayout {
    const val COLUMNS = 3
    const val MAX_DIGITS = 8
    const val KEY_MARGIN_DP = 4
}
