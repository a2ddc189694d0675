/*
 * Lists three horizontal placements used by Frame: start, center, end.
 */
package app.zalleno.ipm;

public enum HorizontalAlign {
    START,
    CENTER,
    END
}
