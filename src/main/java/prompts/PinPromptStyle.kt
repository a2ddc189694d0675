/*
 * Entry-line constants: a filled-dot glyph, an en-dash placeholder and the text size in sp.
 */
package prompts

/** Look of the PIN keypad's entry line. */
object PinPromptStyle {
    const val DOT = "\u25CF"
    const val EMPTY = "\u2013"
    const val DOTS_TEXT_SP = 32f
}
