/*
 * Each constant carries its lowercase string form in key.
 */
package app.zalleno.ipm

/** What a guest can do from an amenity, event or popup: sign up for it or send a request. */
enum class ActionType(@JvmField val key: String) {
    SIGNUP("signup"),
    REQUEST("request"),
}
