/*
 * Adding or reordering constants shifts their ordinal values and the order that values() returns.
 */
package settings

/** The screens of the settings activity; MAIN is the first one, the others are pushed on it. */
enum class IpmUseCase {
    MAIN, SUB_LANG, AUDIO_LANG, EPG, SUB_SIZE, SUB_BG, LEGAL, PLAYBACK, PARENTAL, GENERAL, ABOUT, LANGUAGE, ACCOUNT, HIDDEN, LOCKED, BUFFER, RESIZE,
}
