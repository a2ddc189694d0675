/*
 * Nine positions, each pairing its string key with a horizontal and a vertical alignment. A
 * position such as bottom_right resolves directly to END and BOTTOM without further mapping.
 */
package app.zalleno.ipm

/** Where a popup that does not fill the screen sits. */
enum class PopupPosition(
    @JvmField val key: String,
    @JvmField val horizontal: HorizontalAlign,
    @JvmField val vertical: VerticalAlign,
) {
    TOP_LEFT("top_left", HorizontalAlign.START, VerticalAlign.TOP),
    TOP("top", HorizontalAlign.CENTER, VerticalAlign.TOP),
    TOP_RIGHT("top_right", HorizontalAlign.END, VerticalAlign.TOP),
    LEFT("left", HorizontalAlign.START, VerticalAlign.CENTER),
    CENTER("center", HorizontalAlign.CENTER, VerticalAlign.CENTER),
    RIGHT("right", HorizontalAlign.END, VerticalAlign.CENTER),
    BOTTOM_LEFT("bottom_left", HorizontalAlign.START, VerticalAlign.BOTTOM),
    BOTTOM("bottom", HorizontalAlign.CENTER, VerticalAlign.BOTTOM),
    BOTTOM_RIGHT("bottom_right", HorizontalAlign.END, VerticalAlign.BOTTOM),
}
