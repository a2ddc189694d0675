/*
 * Each style carries its lowercase string form in key.
 */
package app.zalleno.ipm

/** Style of a custom hotel menu: amenity-like cards, or a calendar of events. */
enum class LayoutType(@JvmField val key: String) {
    CARDS("cards"),
    CALENDAR("calendar"),
}
