/*
 * Four sizes from small to fullscreen, each with its lowercase key.
 */
package app.zalleno.ipm

/** Size of a hotel popup; FULLSCREEN covers the screen and keeps the keys to itself. */
enum class PopupSize(@JvmField val key: String) {
    SMALL("small"),
    MEDIUM("medium"),
    LARGE("large"),
    FULLSCREEN("fullscreen"),
}
