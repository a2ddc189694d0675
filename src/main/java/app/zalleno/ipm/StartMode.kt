/*
 * Each mode carries its lowercase string form in key.
 */
package app.zalleno.ipm

/** What a hotel TV opens on: the start channel, or the guide. */
enum class StartMode(@JvmField val key: String) {
    CHANNEL("channel"),
    GUIDE("guide"),
}
