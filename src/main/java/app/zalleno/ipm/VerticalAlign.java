/*
 * Lists three vertical placements used by Frame: top, center, bottom.
 */
package app.zalleno.ipm;

public enum VerticalAlign {
    TOP,
    CENTER,
    BOTTOM
}
