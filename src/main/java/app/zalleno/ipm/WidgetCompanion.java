/*
 * Declares an empty class; GuestAction keeps one instance as its Companion.
 */
package app.zalleno.ipm;

public final class WidgetCompanion {
}
